/*
 * Image button with the same pressed and enabled tint as InfinyButton, but the tinting sits in
 * setTint so it can be run again.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.drawable.DrawableCompat
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig

open class InfinyPlaybackButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    init {
        setBackgroundResource(R.drawable.infiny_button_background)
        setTint()
    }

    /**
     * Wraps whatever background is current and reads config colours at call time, so calling it
     * after a background change or after remote colours load re-tints with them.
     */
    fun setTint() {
        val btnDrawable = DrawableCompat.wrap(background)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed), // This state is checked by Default State.
            intArrayOf(android.R.attr.state_enabled)
        )
        val myColors = intArrayOf(
            Color.parseColor(AppConfig.shared.remote?.colors?.secondary ?: "#000000"),
            // Default State
            Color.parseColor(AppConfig.shared.remote?.colors?.primary ?: "#000000"),
        )
        DrawableCompat.setTintList(btnDrawable, ColorStateList(states, myColors))
        // Assigned back so the wrapped, tinted drawable is the one drawn.
        background = btnDrawable
    }
}
