/*
 * Exposes InfinyUserManager's preferences file as a Context property and declares a preference key
 * constant.
 */
@file:JvmName("SignUpFragmentKt")

package com.pelreto.infiny.ui.auth.signup

import android.content.Context
import android.content.SharedPreferences

val Context.defaultPreferences: SharedPreferences
    get() = getSharedPreferences(InfinyUserManager.KEY_PREFERENCES, Context.MODE_PRIVATE)

const val KEY_SSL_HANDSHAKE_FAILED = "sslHandshakeFailed"
