/*
 * Helpers to show and hide a loading dialog, hide the soft keyboard and show a titled info dialog;
 * show and hide pair through PROGRESS_DIALOG_TAG within the same fragment manager.
 */
@file:JvmName("SignInFragmentKt")

package com.pelreto.infiny.ui.signin

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Muestra el diálogo de carga en el fragment.
 */
fun Fragment.showProgressDialog() {
    // The child fragment manager ties the dialog to this fragment.
    LoadingDialogFragment().show(childFragmentManager, PROGRESS_DIALOG_TAG)
}

fun Fragment.hideProgressDialog() {
    (childFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? DialogFragment)?.dismiss()
}

const val PROGRESS_DIALOG_TAG = "DialogTag"

fun View.hideSoftKeyboard() {
    // Without a window token the view is not attached, so nothing is hidden.
    windowToken?.also { token ->
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(token, 0)
    }
}

fun Fragment.showMessage(
        type: DPSDialogType = DPSDialogType.SUCCESS,
        title: String? = null,
        message: String
) {
    val dialog = DPSInfoDialog()
    val args = Bundle()
    // With no title, SUCCESS gives "Éxito" and WARNING gives "Advertencia".
    args.putString("title", title ?: type.description)
    args.putString("message", message)
    dialog.arguments = args

    // A null tag means this dialog cannot later be found by tag.
    dialog.show(childFragmentManager, null)
}

val DPSDialogType.description: String
    get() = when (this) {
        DPSDialogType.SUCCESS -> "Éxito"
        DPSDialogType.WARNING -> "Advertencia"
    }

/** Función de extensión para AppCompatActivity */
fun AppCompatActivity.showProgressDialog() {
    LoadingDialogFragment().show(supportFragmentManager, PROGRESS_DIALOG_TAG)
}

fun AppCompatActivity.hideProgressDialog() {
    (supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? DialogFragment)?.dismiss()
}
