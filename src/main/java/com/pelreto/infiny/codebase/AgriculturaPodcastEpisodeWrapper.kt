/*
 * Wraps a single, possibly null, podcast episode under an item field.
 */
package com.pelreto.infiny.codebase

data class AgriculturaPodcastEpisodeWrapper(
        val item: AgriculturaPodcastEpisode?
)
