/*
 * Builds an alert dialog that explains how to exempt the app from battery optimization. Its
 * positive button opens the system settings. The ARG_OPENED_FROM_BUTTON argument changes the other
 * buttons. When it is false or absent, the neutral button offers to remind later. A negative
 * button then also writes KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED as true to the default
 * preferences. When the argument is true, only a close button joins the settings button.
 */
package com.pelreto.infiny

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelreto.infiny.codebase.defaultPreferences

class SuggestIgnoreBatteryOptimizationDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "SuggestIgnoreBatteryOptimization"
        const val ARG_OPENED_FROM_BUTTON = "fromButton"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = "Al salir de la app la transmisión podría detenerse, si experimentas este problema ve a Configuración/Ajustes -> Aplicaciones -> ${
            getString(R.string.app_name)
        } -> Batería -> Optimización de batería -> Todas las aplicaciones. " +
                "Encuentra la app usando scroll o el campo de búsqueda. Dependiendo del fabricante selecciona “No optimizar”, “No restringido” o desactiva el control dejándolo gris."
        // Missing arguments, or a bundle without the key, both give false.
        val openedFromButton = arguments?.getBoolean(ARG_OPENED_FROM_BUTTON) ?: false
        return AlertDialog.Builder(requireContext()).apply {
            setTitle("Optimización de batería")
            setMessage(message)
            setPositiveButton("Ir a optimización de batería") { _, _ ->
                try {
                    // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists from API 23, so older
                    // devices go straight to the app settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                    } else {
                        goToAppSettings()
                    }
                } catch (ex: Exception) {
                    // If no activity handles the intent or the launch throws, this falls back to
                    // the app settings screen.
                    Log.d("HomeActivity", ex.localizedMessage ?: "")
                    goToAppSettings()
                }
            }
            setNeutralButton(if (openedFromButton) "Cerrar" else "Recordar más tarde", null)
            if (!openedFromButton) setNegativeButton("Cerrar y no volver a mostrar") { _, _ ->
                context.defaultPreferences.edit()?.run {
                    putBoolean(KEY_IGNORE_BATTERY_OPTIMIZATION_DIALOG_PRESENTED, true)
                    apply()
                }
            }
        }.create()
    }

}
