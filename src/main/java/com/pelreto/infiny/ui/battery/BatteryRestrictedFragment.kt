/*
 * Asks the user to lift the app's background restriction. It offers one button to the app's system
 * details page and one to ignore the prompt. Both the ignore button and onResume end in
 * ignoreOrCompletedFlow, so coming back from settings with the restriction lifted closes the
 * screen without further input. The sample image and tip text change when the manufacturer string
 * contains samsung.
 */
package com.pelreto.infiny.ui.battery

import com.pelreto.infiny.extensions.lifecycleActivity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pelreto.infiny.LaunchCoordinatorActivity
import com.pelreto.infiny.R
import com.pelreto.infiny.isBackgroundRestricted
import com.pelreto.infiny.ui.auth.signup.defaultPreferences

class BatteryRestrictedFragment : Fragment() {

    private val isSamsungDevice by lazy { Build.MANUFACTURER.contains("samsung") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.battery_restricted_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.button_go_to_settings)?.let {
            it.setOnClickListener {
                // Opens the system details page for this package, where the battery setting can be
                // changed. The package name comes from the view's context.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${view.context?.packageName}")
                ).apply{
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // Assigning flags replaces any existing ones, so only FLAG_ACTIVITY_NEW_TASK
                    // is set.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        }
        view.findViewById<Button>(R.id.button_ignore)?.let {
            it.setOnClickListener {
                // The flag is saved with apply(), so the disk write is not awaited before the
                // screen closes.
                view.context?.defaultPreferences?.edit()?.apply {
                    putBoolean(BatteryRestrictedActivity.KEY_IGNORE_BATTERY_RESTRICTION, true)
                }?.apply()
                ignoreOrCompletedFlow()
            }
        }

        view.findViewById<ImageView>(R.id.imageView_battery_sample)?.let {
            if (isSamsungDevice) it.setImageResource(R.drawable.battery_samsung)
        }

        view.findViewById<TextView>(R.id.textView_battery_tip)?.let {
            it.text = getString(R.string.background_activity_tip) +
                    if (isSamsungDevice) " (Ajustes->Aplicaciones->candela->Batería)"
                    else "(Configuración->Aplicaciones->candela->Opciones Avanzadas->Batería)"
        }
    }

    /**
     * Reads EXTRA_FROM_LIVE_RADIO from the host activity's intent, falling back to false when the
     * activity or intent is null. When it is false, LaunchCoordinatorActivity is started first; in
     * either case the host activity finishes.
     */
    private fun ignoreOrCompletedFlow() {
        val fromLiveRadio = lifecycleActivity?.intent?.getBooleanExtra(
            BatteryRestrictedActivity.EXTRA_FROM_LIVE_RADIO, false
        ) ?: false
        if (!fromLiveRadio) startActivity(Intent(context, LaunchCoordinatorActivity::class.java))
        lifecycleActivity?.finish()
    }

    /**
     * Runs every time the screen returns to the foreground, including after the settings page, so
     * the screen leaves by itself once isBackgroundRestricted reports false.
     */
    override fun onResume() {
        super.onResume()
        context?.let {
            if (!it.isBackgroundRestricted())
                ignoreOrCompletedFlow()
        }
    }
}
