package com.pelreto.infiny.ui.live

import com.pelreto.infiny.extensions.lifecycleActivity
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import org.joda.time.DateTime
import java.util.Calendar

class DatePickerFragment(
    private val datePicked: ((DateTime) -> Unit)? = null
) : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c: Calendar = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(lifecycleActivity ?: requireContext(), this, year, month, day)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Calendar months start at 0 and Joda months start at 1, so March arrives as 2 and becomes
        // 3. The time of day comes from the current moment. Re-created by the fragment manager
        // (rotation, process restore), the picker has no callback: the live screen holding it
        // takes the date.
        (this.datePicked ?: (parentFragment as? LiveFragment)?.let { DatePickedAction(it) })?.invoke(DateTime().withDate(year, month + 1, day))
    }
}
