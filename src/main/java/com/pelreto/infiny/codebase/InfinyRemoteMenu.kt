/*
 * Holds optional per-section menu strings. Only login is mutable after construction.
 */
package com.pelreto.infiny.codebase

data class InfinyRemoteMenu(
    val programas: String?,
    val podcast: String?,
    val favoritos: String?,
    val canciones: String?,
    val momentos: String?,
    val notas: String?,
    val social: String?,
    var login: String?
)
