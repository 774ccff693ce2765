/*
 * Holds the app configuration, mostly nullable and partly mutable, and derives two on/off flags
 * from the default radio's menu.
 */
package com.pelreto.infiny.codebase

data class InfinyAppConfig(
    var name: String?,
    var images_logo: RemoteImage?,
    var images_cover: RemoteImage?,
    var colors: RemoteColors?,
    val now_playing: NowPlaying?,
    val radio_default: Song?,
    var timeline: Timeline?,
    var timeline_new: Timeline?,
    val networks: SocialMediaNetwork,
    var liveVideoUrl: String?,
    var newsFeed: String?,
    var slug: String?,
    var a222570ac2abcc48619ba35847fc10fa6: String? = null,
    var a222570ac2abcc58619ba35847fc10fa7: String? = null,
    val live_video: List<InfinyLiveVideo>?,
    val active: Boolean?,
    val lite: Boolean?,
    var hashVersion: Int?,
) {
    /**
     * True only when radio_default and its menu are non-null and login equals "1"; a null anywhere
     * in the chain yields false.
     */
    val loginEnabled: Boolean
        get() = radio_default?.menu?.login == "1"

    /**
     * Same rule as loginEnabled, applied to programas: "0", "" or null all yield false.
     */
    val showsEnabled: Boolean
        get() = radio_default?.menu?.programas == "1"
}
