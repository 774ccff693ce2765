package com.pelreto.infiny.ui.signin

/**
 * Kind of message shown by DPSInfoDialog; its title comes from description in SignInFragmentKt.
 */
enum class DPSDialogType {
    /**
     * UserProfileFragment shows SUCCESS after a saved profile and WARNING for an error.
     */
    SUCCESS,
    WARNING
}
