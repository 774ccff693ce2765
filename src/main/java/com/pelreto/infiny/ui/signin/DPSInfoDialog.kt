package com.pelreto.infiny.ui.signin

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Alert with the "title" and "message" arguments and a single button that closes it.
 */
class DPSInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            // Missing arguments give a dialog without a title or a message.
            setTitle(arguments?.getString("title"))
            setMessage(arguments?.getString("message"))
            // With a null listener, the button only dismisses the dialog.
            setPositiveButton("Aceptar", null)
        }.create()
    }
}
