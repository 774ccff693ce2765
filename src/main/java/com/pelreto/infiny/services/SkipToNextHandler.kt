package com.pelreto.infiny.services

import com.pelreto.infiny.codebase.Playable

class SkipToNextHandler(
    private val mediaSessionCallback: DPSRadioPlayerService.MediaSessionCallback
) : (Playable?) -> Unit {
    override fun invoke(playable: Playable?) {
        // A null playable or missing epoch_start leaves playback untouched.
        val epochStart = playable?.epoch_start
        if (epochStart != null) {
            mediaSessionCallback.loadTimestamp(epochStart)
        }
    }
}
