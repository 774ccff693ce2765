/*
 * Holds a media string plus grande and original variants, all nullable.
 */
package com.pelreto.infiny.codebase

data class InfinyMedia(
    val media: String?,
    val grande: String?,
    val original: String?,
)
