package com.pelreto.infiny.codebase

import kotlin.random.Random

/**
 * Colour is per instance, not per name, so two categories with the same name can get different
 * colours. Not synchronized; concurrent first reads may pick different colours.
 */
class InfinyNewsCategory(val name: String?) {
    private var _localColor: String? = null

    // Picks a random colour on first access and keeps it for later calls
    val localColor: String
        get() = _localColor ?: arrayOf(
            "#25D366",
            "#4824FB",
            "#FD51E1",
            "#EEFF41",
            "#18FFFF",
            "#FD741F"
        ).random(Random).also { _localColor = it }
}
