/*
 * Completes the date-then-time picker chain: it merges the chosen time into the stored date and
 * passes the fragment a timestamp.
 */
package com.pelreto.infiny.ui.live

import android.util.Log
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.secondsSince1970
import org.joda.time.DateTime
import org.joda.time.LocalTime

class TimePickedAction(
  private val date: DateTime,
  private val fragment: LiveFragment
) : (LocalTime) -> Unit {
  override fun invoke(time: LocalTime) {
    val result = date.withTime(time)
    Log.d(LiveFragment::class.java.simpleName, "Date picked: $result")

    // The fragment receives the timestamp as the string form of secondsSince1970.
    fragment.pickTimestamp(result.secondsSince1970.toString())

    // Picking a time also sets the current playable to the remote default, which is null if no
    // remote config is loaded.
    TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
  }
}
