package com.pelreto.infiny.ui.live

import com.pelreto.infiny.extensions.lifecycleActivity
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import org.joda.time.DateTime
import org.joda.time.LocalTime
import java.util.Calendar

class TimePickerFragment(
    private val timePicked: ((LocalTime) -> Unit)? = null
) : DialogFragment(), TimePickerDialog.OnTimeSetListener {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The dialog opens at the current local hour and minute.
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)

        // Uses the 12- or 24-hour clock from the user's system setting.
        return TimePickerDialog(lifecycleActivity, this, hour, minute,
            DateFormat.is24HourFormat(lifecycleActivity)
        )
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Seconds are always zero. Re-created by the fragment manager (rotation, process
        // restore), the picker has no callback: the live screen holding it takes the time, with
        // the date kept in the arguments. Nothing happens if neither is there.
        (timePicked ?: (parentFragment as? LiveFragment)?.let { fragment ->
            arguments?.getLong("date")?.let { TimePickedAction(DateTime(it), fragment) }
        })?.invoke(LocalTime(hourOfDay, minute))
    }
}
