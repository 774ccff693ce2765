/*
 * Carries a single Song value with data-class equality and copy.
 */
package com.pelreto.infiny

import com.pelreto.infiny.codebase.Song

data class NewSongAvailable(val song: Song)
