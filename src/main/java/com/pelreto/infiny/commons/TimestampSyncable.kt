/*
 * Advances a stored timestamp by the time elapsed since playingSince, measured with
 * secondsSince1970. Call syncPlayingSince when playback starts, because syncTimestamp returns
 * early while playingSince is null.
 */
package com.pelreto.infiny.commons

import com.pelreto.infiny.codebase.secondsSince1970
import org.joda.time.DateTime

interface TimestampSyncable {
    var playingSince: DateTime?
    var timestamp: Int?

    fun syncPlayingSince() {
        playingSince = DateTime.now()
    }
    fun syncTimestamp(paused: Boolean = false, updateHandler: ((Int) -> Unit)? = null) {
        val since = playingSince ?: return
        val now = DateTime.now()
        val timeIncr = now.secondsSince1970 - since.secondsSince1970
        // A null timestamp stays null and skips the handler; a timestamp of 100 with 7 elapsed
        // gives 107.
        val currTimestamp = timestamp?.let { it + timeIncr }
        // Paused, the time stands still until playing records a new start point.
        val newSince = if (!paused) DateTime.now() else null
        currTimestamp?.let { updateHandler?.invoke(it) }
        timestamp = currTimestamp
        playingSince = newSince
    }
}
