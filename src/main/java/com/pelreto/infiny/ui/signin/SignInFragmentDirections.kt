/*
 * Wraps the sign-in to sign-up navigation action id as an argument-free NavDirections for a
 * NavController.
 */
package com.pelreto.infiny.ui.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pelreto.infiny.R

/**
 * The private constructor leaves only the companion factory.
 */
class SignInFragmentDirections private constructor() {
    companion object {
        public fun actionNavSignInToNavSignUp(): NavDirections =
                ActionOnlyNavDirections(R.id.action_nav_sign_in_to_nav_sign_up)
    }
}
