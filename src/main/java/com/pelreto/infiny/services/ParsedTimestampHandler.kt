package com.pelreto.infiny.services

import org.greenrobot.eventbus.EventBus

class ParsedTimestampHandler(
    private val service: DPSRadioPlayerService,
    private val availableInitialSegment: (String?) -> Unit
) : (String) -> Unit {
    override fun invoke(segment: String) {
        // toInt throws NumberFormatException on a non-numeric segment, so the event is posted and
        // the handler continues only for a parsed timestamp.
        service.mRadioTimestamp = segment.toInt().also { timestamp ->
            EventBus.getDefault().post(RadioTimestampUpdated(timestamp))
        }
        // Null makes the next step fall back to the configured timeline URL.
        availableInitialSegment(null)
    }
}
