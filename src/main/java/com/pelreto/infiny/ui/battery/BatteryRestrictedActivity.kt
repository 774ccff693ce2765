/*
 * Hosts the battery restriction screen by inflating its layout, and holds the preference key and
 * intent extra that BatteryRestrictedFragment writes and reads.
 */
package com.pelreto.infiny.ui.battery

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelreto.infiny.R

class BatteryRestrictedActivity : AppCompatActivity() {

    companion object {
        const val KEY_IGNORE_BATTERY_RESTRICTION = "batteryRestriction"
        const val EXTRA_FROM_LIVE_RADIO = "liveRadio"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.battery_restricted_activity)
    }
}
