/*
 * Carries a single Int timestamp as a data-class value.
 */
package com.pelreto.infiny

data class RadioTimestampOutOfBounds(
    val timestamp: Int,
)
