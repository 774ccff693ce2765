/*
 * Starts the given activity, for a result when a request code is passed, then replaces its
 * transition with a fade in and out.
 */
@file:JvmName("LaunchCoordinatorActivityKt")

package com.pelreto.infiny

import android.app.Activity
import android.content.Intent

fun Activity.startActivityDefaultTransition(intent: Intent, requestCode: Int? = null) {
    if (requestCode == null) {
        startActivity(intent)
    } else {
        startActivityForResult(intent, requestCode)
    }
    overridePendingTransition(
        R.anim.fade_in,
        R.anim.fade_out
    )
}
