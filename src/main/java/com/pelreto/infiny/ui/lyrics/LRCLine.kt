/*
 * One timed lyric line: its start in seconds and its text.
 */
package com.pelreto.infiny.ui.lyrics

data class LRCLine(
    val secondsTillFiring: Double,
    val lyricLine: String
)
