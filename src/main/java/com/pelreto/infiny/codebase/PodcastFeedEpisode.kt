/*
 * Holds one podcast episode's fields, all nullable. duration is typed Any?, so it accepts a value
 * of any type.
 */
package com.pelreto.infiny.codebase

data class PodcastFeedEpisode(
    val id: String?,
    val title: String?,
    val description: String?,
    val audio_url: String?,
    val duration: Any?,
    val image_url: String?,
    val program_id: String?
)
