package com.pelreto.infiny.ui.live

import org.joda.time.DateTime

class DatePickedAction(
  private val fragment: LiveFragment
) : (DateTime) -> Unit {
  /**
   * Date selection chains into a time picker; the pair forms the full timestamp.
   */
  override fun invoke(date: DateTime) =
      TimePickerFragment(TimePickedAction(date, fragment))
          .show(fragment.childFragmentManager, "timePicker")
}
