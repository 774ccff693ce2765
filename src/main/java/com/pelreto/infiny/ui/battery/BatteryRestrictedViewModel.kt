/*
 * Declares an empty ViewModel for the battery screen that holds no state.
 */
package com.pelreto.infiny.ui.battery

import androidx.lifecycle.ViewModel

class BatteryRestrictedViewModel : ViewModel() {

}
