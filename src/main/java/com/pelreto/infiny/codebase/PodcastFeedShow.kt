package com.pelreto.infiny.codebase

// SHOW FEED
data class PodcastFeedShow(
    val id: String?,
    val title: String?,
    val description: String?,
    val image_path: String?,
)
