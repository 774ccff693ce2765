package com.pelreto.infiny.ui.live

import android.os.Bundle
import org.joda.time.DateTime

class DatePickedAction(
  private val fragment: LiveFragment
) : (DateTime) -> Unit {
  /**
   * Date selection chains into a time picker; the pair forms the full timestamp. The date also
   * goes in the picker's arguments, for a picker the fragment manager re-creates.
   */
  override fun invoke(date: DateTime) =
      TimePickerFragment(TimePickedAction(date, fragment))
          .apply { arguments = Bundle().apply { putLong("date", date.millis) } }
          .show(fragment.childFragmentManager, "timePicker")
}
