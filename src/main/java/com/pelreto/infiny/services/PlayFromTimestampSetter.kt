package com.pelreto.infiny.services

import org.greenrobot.eventbus.EventBus

class PlayFromTimestampSetter(
    private val service: DPSRadioPlayerService,
    private val availableInitialSegment: (String?) -> Unit
) : (String?) -> Unit {
    override fun invoke(segment: String?) {
        // Stored even when null or non-numeric, so a stale start position never survives.
        service.mPlayFromTimestamp = segment
        val timestamp = segment?.toIntOrNull()
        // Only a numeric segment updates the radio timestamp and posts the event.
        if (timestamp != null) {
            service.mRadioTimestamp = timestamp.also {
                EventBus.getDefault().post(RadioTimestampUpdated(it))
            }
        }
        availableInitialSegment(null)
    }
}
