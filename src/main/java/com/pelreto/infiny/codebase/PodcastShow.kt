/*
 * Playable podcast show that uses its trimmed name as title and its trimmed announcer as subtitle.
 */
package com.pelreto.infiny.codebase

class PodcastShow : Playable(){
    var file : String? = null
    override val title : String?
        get() = name?.trim()
    var date: String? = null
    var announcer: String? = null
    override val subtitle: String?
        get() = announcer?.trim()
    var description: String? = null
        /**
         * Readable anywhere, but assignable only inside this class.
         */
        private set
    var epoch_end: Int? = null

}
