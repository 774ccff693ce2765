package com.pelreto.infiny.ui.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * Progress spinner shown while a request runs; it can't be cancelled by the user, only dismissed
 * by hideProgressDialog.
 */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set on every view creation, so a re-created dialog also ignores back presses and outside
        // taps.
        isCancelable = false
        return ProgressBar(requireContext())
    }
}
