/*
 * Holds two nullable strings, now and last, with no logic or checks.
 */
package com.pelreto.infiny.codebase

data class NowPlaying(
    val now: String?,
    val last: String?,
)
