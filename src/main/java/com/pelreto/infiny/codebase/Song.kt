/*
 * Playable song that uses its trimmed name as title and its artist's trimmed name as subtitle.
 */
package com.pelreto.infiny.codebase

// SONG
class Song : Playable() {
    var duration_seg: Int? = null
        private set
    var epoch_start_karaoke : Int? = null
        private set

    override val title: String?
        get() = name?.trim()
    var artist: Artist? = null
        private set
    /**
     * Null whenever artist is null; otherwise the artist's name, trimmed.
     */
    override val subtitle: String?
        get() = artist?.name?.trim()
    var lyrics: String? = null
        private set
    var lyricsKaraoke: String? = null
        private set
    /**
     * Unlike the other fields here, menu can be assigned from outside this class.
     */
    var menu: InfinyRemoteMenu? = null

}
