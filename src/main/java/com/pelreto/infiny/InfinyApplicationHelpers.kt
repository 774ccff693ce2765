/*
 * Startup helpers: a background-restriction check and the local app config builder.
 */
@file:JvmName("InfinyApplicationKt")

package com.pelreto.infiny

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.pelreto.infiny.codebase.LocalAppConfig

fun Context.isBackgroundRestricted(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // The check exists only from API 28 (P); older devices or a missing service report false.
    return manager != null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manager.isBackgroundRestricted
}

fun buildInfinyLocalConfig(context: Context): LocalAppConfig {
    // The user agent is built here, so its device id is created on first launch.
    return LocalAppConfig(
        1,
        "candela",
        InfinyUserAgent.shared.agent(context)
    )
}
