package com.pelreto.infiny.ui.signin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelreto.infiny.ui.live.radioStations

/**
 * Lists the radio stations by slug; the picked row's index goes to radioPicked.
 */
class RadioPickerDialog(
    private val radioPicked: (DialogInterface, Int) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Elige una radio")
            .setItems(radioStations.toTypedArray()) { dialog, which -> radioPicked(dialog, which) }
            .create()
    }
}
