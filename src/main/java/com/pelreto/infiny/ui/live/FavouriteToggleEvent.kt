/*
 * Holds one nullable Playable; as a data class, equality compares it.
 */
package com.pelreto.infiny.ui.live

import com.pelreto.infiny.codebase.Playable

data class FavouriteToggleEvent(
    val data: Playable?
)
