package com.pelreto.infiny.extensions

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig

/**
 * Change the color of the bar / toolbar using the remote config.
 * If the remote config is not available, don't change anything (keep theme color).
 */
fun Activity.applyRemoteBarColor() {
    // Falls back to the toolbar when the layout has no app bar, and colours nothing when it has
    // neither.
    val target: View? = findViewById(R.id.app_bar_layout) ?: findViewById<View>(R.id.toolbar)
    // Color.parseColor throws IllegalArgumentException on a malformed string; runCatching turns
    // that into null, and a missing remote config or primary color also yields null.
    val color: Int? = runCatching {
        AppConfig.shared.remote?.colors?.primary?.let { Color.parseColor(it) }
    }.getOrNull()

    if (color != null) {
        target?.setBackgroundColor(color)
    }
}

/**
 * Helper: parse color string with fallback (null if failed).
 */
fun String.parseHexColor(): Int? =
    runCatching { Color.parseColor(this) }.getOrNull()

/**
 * The activity this fragment is attached to, or null while it is detached.
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity
