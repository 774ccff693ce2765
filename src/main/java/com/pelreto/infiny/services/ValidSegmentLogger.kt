package com.pelreto.infiny.services

import android.util.Log

class ValidSegmentLogger(
    private val validTimestamp: (String?) -> Unit
) : (String) -> Unit {
    override fun invoke(segment: String) {
        // Logs, then forwards the segment unchanged.
        Log.d("DPSRadioPlayerService", "Valid segment is: " + segment)
        validTimestamp(segment)
    }
}
