/*
 * Wraps a single, possibly null, podcast show under an item field.
 */
package com.pelreto.infiny.codebase

data class AgriculturaPodcastWrapper(
        val item: AgriculturaPodcastShow?
)
