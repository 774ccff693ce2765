/*
 * Groups thumb, medium and large image strings, any of which may be null.
 */
package com.pelreto.infiny.codebase

data class InfinyNewsImage(
    val thumb: String?,
    val medium: String?,
    val large: String?
)
