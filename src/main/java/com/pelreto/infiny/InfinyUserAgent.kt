/*
 * Builds a user agent string from a persistent device id, app name, fixed version, OS release,
 * manufacturer, model and phone or tablet class.
 */
package com.pelreto.infiny

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.pelreto.infiny.ui.auth.signup.defaultPreferences
import java.util.UUID

class InfinyUserAgent {

    fun agent(context: Context, source: String? = null): String {
        var deviceId = context.defaultPreferences.getString("uuidKey", null)
        // The random id is made once and saved under uuidKey, so later calls reuse it until
        // preferences are cleared.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString()
            with(context.defaultPreferences.edit()) {
                putString("uuidKey", deviceId)
                apply()
            }
        }

        val appName = "candela".capitalize()

        val version = "3.2.2(Infiny)"

        val deviceType = if (isTablet(context)) "TABLET" else "PHONE"

        val device = "${Build.MANUFACTURER}|${Build.MODEL}|$deviceType"

        // Gives Candela/3.2.2(Infiny)-Android <release> /APPandroid-<id> -Device:
        // <maker>|<model>|PHONE|V2; a source inserts -Source: <source> before the slash.
        return "$appName/$version-Android ${Build.VERSION.RELEASE} ${if (source != null) "-Source: $source" else ""}" +
                "/APPandroid-$deviceId -Device: $device|V2"

    }

    private fun isTablet(context: Context): Boolean {
        // Large and xlarge screen size classes count as tablet.
        return (context.resources.configuration.screenLayout
                and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    companion object {
        var shared = InfinyUserAgent()
    }

}
