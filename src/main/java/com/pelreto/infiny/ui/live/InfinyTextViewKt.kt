/*
 * Compile-time flags: two under the production region and one per name under the debug region,
 * where only CANDELA is true; const values are inlined at each use.
 */
@file:JvmName("InfinyTextViewKt")

package com.pelreto.infiny.ui.live

//region PRODUCTION
const val GOOGLE_PLAY = true
const val BANNER_ADS_ENABLED = false
//endregion

//region DEGUG
const val PAULA = false
const val INFINITA = false
const val CAROLINA = false
const val PERFIL = false
const val CANDY = false
const val FMTIEMPO = false
const val CANDELA = true
const val BIOBIO = false
const val CANINA = false
const val DUNA = false
const val AGRICULTURA = false
const val BEETHOVEN = false
const val CNN_AR = false
const val PAUTA = false
const val AIRE = false
const val GATUNA = false
const val ROMANTICA = false
//endregion
