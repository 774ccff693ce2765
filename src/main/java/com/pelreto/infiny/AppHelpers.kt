/*
 * Gathers device, configuration and network diagnostics into a support email, and wraps platform
 * tasks around battery optimization, fragment lookup and opening the app's settings page. The
 * battery optimization check feeds both the email subject and the decision to show the suggestion
 * dialog, which also depends on a preference flag stored under the key defined here. The helpers
 * are extensions, so they run against the caller's context, lifecycle scope or fragment manager.
 * The email and dialog helpers catch failures and report them by toast or log rather than
 * throwing.
 */
package com.pelreto.infiny

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.DPSIdManager
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.defaultPreferences
import com.pelreto.infiny.ui.signin.hideProgressDialog
import com.pelreto.infiny.ui.signin.showProgressDialog

import kotlinx.coroutines.launch

/**
 * Preference key read by showIgnoreBatteryOptimizationDialog; a stored true value suppresses the
 * automatic dialog, though a button request still shows it.
 */
const val KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED = "batteryOptimization"
/**
 * Computed getter returning a fixed literal; it appears in the report subject and on the config
 * loading screen.
 */
val APP_VERSION: String
    get() = "v3.2.2 (227)"

fun AppCompatActivity.sendEmailReport(location: ReportLocation) {
    // Runs in the activity's lifecycle scope, so the suspending request is cancelled if the
    // activity is destroyed before the email is built.
    lifecycleScope.launch {
        this@sendEmailReport.showProgressDialog()
        // The progress dialog covers this suspending diagnostic request and is hidden once a
        // Result of either kind comes back, since failure is handled below as fallback text.
        val result = InfinyRemoteAPI.shared.getRedirectorDebug()
        this@sendEmailReport.hideProgressDialog()
        val backgroundRestricted = this@sendEmailReport.isBackgroundRestricted()
        val ignoringBatteryOptimizations = isIgnoringBatteryOptimization()

        try {
            val email = Intent(Intent.ACTION_SENDTO)
            email.type = "message/rfc822"
            // The mailto: URI restricts ACTION_SENDTO to apps that handle email addresses.
            email.data = Uri.parse("mailto:")
            // The subject combines the local config slug, or the remote slug marked with (R) when
            // there is no local one, with the app version, report location and both power-related
            // flags.
            email.putExtra(
                Intent.EXTRA_SUBJECT,
                "Alerta App ${AppConfig.shared.local?.slug?.capitalize() ?: AppConfig.shared.remote?.slug + " (R)"} Android ${APP_VERSION} Tienda googlePlay Vista ${location.description} Restricción segundo plano ${backgroundRestricted} Optimización batería desactivada ${ignoringBatteryOptimizations}"
            )
            email.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("contacto@mail.example", "soporte.apps@mail.example")
            )
            var text =
                "Hola mi dispositivo es un ${Build.MANUFACTURER} ${Build.MODEL} y mi problema y/o sugerencia es: \n\n\n\nInformación adicional:\n"
            val dpsId = "\nDPSID: ${DPSIdManager.shared.id(this@sendEmailReport.applicationContext)}"
            when (result) {
                is Result.Success -> {
                    // Success data is treated as HTML, flattened to plain text and trimmed; a null
                    // payload becomes an empty string, so only the DPSID line follows.
                    text += "${HtmlCompat.fromHtml(result.data.orEmpty(), 0).trim()}$dpsId"
                }
                else -> {
                    // Any non-success result appends a fixed notice before the DPSID, so the
                    // report carries the identifier in both branches.
                    text += " Diagnóstico de red no disponible$dpsId"
                }
            }
            email.putExtra(Intent.EXTRA_TEXT, text)
            email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this@sendEmailReport.startActivity(
                Intent.createChooser(
                    email,
                    "Enviar reporte"
                )
            )
        } catch (t: Throwable) {
            // Any failure while building or launching the chooser, such as no activity able to
            // handle it, ends in a short toast instead of a crash.
            Toast.makeText(
                this@sendEmailReport.applicationContext,
                "Cliente de correo no disponible",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

fun Context.isIgnoringBatteryOptimization(): Boolean {
    // Defaults to false, so devices below API 23, a missing PowerManager or any thrown exception
    // all report not ignoring.
    var isIgnoring = false
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager =
                this.getSystemService(Context.POWER_SERVICE) as? PowerManager
            isIgnoring = powerManager?.isIgnoringBatteryOptimizations(this.packageName) ?: false
        }
    } catch (ex: Exception) {
        Log.d("BatteryOptimization", ex.localizedMessage ?: "")
    }
    return isIgnoring
}

inline fun <reified T : Fragment> FragmentActivity.castPrimaryNavigationFragment(): T? {
    // Looks one level below the primary navigation fragment and takes its first child; the safe
    // cast yields null when that child is missing or not a T, and reified T makes the cast
    // checkable at run time.
    return supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull() as? T
}

fun Fragment.goToAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
        it.addCategory(Intent.CATEGORY_DEFAULT)
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Opens the details page for this app's package, taken from the fragment's context.
        it.data = Uri.parse("package:${this.context?.packageName}")
        startActivity(it)
    }
}

fun AppCompatActivity.showIgnoreBatteryOptimizationDialog(fromButton: Boolean = false) {
    try {
        // Show if never presented and not already ignoring, or whenever requested from a button
        if (!this.defaultPreferences.getBoolean(
                KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED,
                false
            )
            && !isIgnoringBatteryOptimization() || fromButton
        ) {
            SuggestIgnoreBatteryOptimizationDialogFragment().apply {
                arguments = Bundle().apply {
                    // The dialog receives fromButton under its own argument key.
                    putBoolean(SuggestIgnoreBatteryOptimizationDialogFragment.ARG_OPENED_FROM_BUTTON, fromButton)
                }
            }.show(
                supportFragmentManager,
                SuggestIgnoreBatteryOptimizationDialogFragment.TAG
            )
        }
    } catch (e: Exception) {
        // Any exception from reading preferences or showing the dialog is logged and swallowed.
        Log.d("HomeActivity", e.localizedMessage ?: "")
    }
}
