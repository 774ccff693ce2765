package com.pelreto.infiny.services

import com.pelreto.infiny.TimelineSongsManager
import org.greenrobot.eventbus.EventBus

class SyncedTimestampCheck(
    private val playFromTimestamp: String,
    private val service: DPSRadioPlayerService,
    private val validTimestamp: (String?) -> Unit
) : (String) -> Unit {
    /**
     * Decides whether the requested start can be played live or needs its own segment.
     */
    override fun invoke(segment: String) {
        // Both values must be numeric strings; either toInt throws otherwise.
        val playFrom = playFromTimestamp.toInt()
        val synctimestamp = segment.toInt()
        // Example: requested 1000 with live 900 plays in sync at 900; requested 1000 with live
        // 1200 replays from 1000.
        if (playFrom >= synctimestamp) {
            // The requested position is not ahead of the live timestamp, so play in sync
            TimelineSongsManager.shared.isSynced = true
            // Synced playback has no queued next track.
            TimelineSongsManager.shared.nextTrackAvailable = false
            service.mRadioTimestamp = synctimestamp.also { timestamp ->
                EventBus.getDefault().post(RadioTimestampUpdated(timestamp))
            }
            // Null selects the default live URL further on.
            validTimestamp(null)
        } else {
            // A requested position ahead of the live value is passed on unchanged as a string.
            validTimestamp(playFromTimestamp)
        }
    }
}
