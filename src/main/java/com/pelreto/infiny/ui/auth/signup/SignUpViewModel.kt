/*
 * Declares an empty ViewModel; SignUpFragment uses AuthViewModel instead.
 */
package com.pelreto.infiny.ui.auth.signup

import androidx.lifecycle.ViewModel

class SignUpViewModel : ViewModel()
