/*
 * Black fallback used when the remote config supplies no colour.
 */
@file:JvmName("UpperCoverViewKt")

package com.pelreto.infiny.ui.live

const val defaultHexColor = "#000000"
