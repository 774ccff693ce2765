package com.pelreto.infiny.ui.signin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelreto.infiny.ui.live.LiveFragment
import com.pelreto.infiny.ui.live.radioStations

/**
 * Lists the radio stations by slug; the picked row's index goes to radioPicked. Re-created by the
 * fragment manager (rotation, process restore), the dialog has no callback: the live screen
 * holding it takes the pick.
 */
class RadioPickerDialog(
    private val radioPicked: ((DialogInterface, Int) -> Unit)? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A pick goes nowhere unless a callback was passed in or the parent fragment is a
        // LiveFragment.
        return AlertDialog.Builder(requireContext())
            .setTitle("Elige una radio")
            .setItems(radioStations.toTypedArray()) { dialog, which ->
                (radioPicked ?: (parentFragment as? LiveFragment)?.let { it::onRadioStationPicked })?.invoke(dialog, which)
            }
            .create()
    }
}
