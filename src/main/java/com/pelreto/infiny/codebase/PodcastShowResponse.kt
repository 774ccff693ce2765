package com.pelreto.infiny.codebase

// SHOWS RESPONSE
data class PodcastShowResponse(
    val day_pre: String?,
    val day_now: String?,
    val day_post: String?,
    val data: List<PodcastShow>
) : InfinyResponse()
