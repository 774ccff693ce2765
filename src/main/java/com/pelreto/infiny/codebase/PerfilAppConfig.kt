/*
 * Plain holder of six nullable string settings; nothing here validates or derives them.
 */
package com.pelreto.infiny.codebase

data class PerfilAppConfig(
    val live_audio_time: String?,
    val radio_name: String?,
    val radio_title: String?,
    val placeholder: String?,
    val live_video3: String?,
    val news_feed: String?
)
