/*
 * Button that drops all-caps text and swaps its background for a drawable tinted from remote
 * config colours: secondary while pressed, primary otherwise when enabled.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig

open class InfinyButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        isAllCaps = false
        setBackgroundResource(R.drawable.infiny_button_background)

        val btnDrawable = DrawableCompat.wrap(background)
        // ColorStateList takes the first row matching the view's state, and a pressed button is
        // also enabled, so the pressed row must stay first.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed), // This state is checked by Default State.
            intArrayOf(android.R.attr.state_enabled)
        )
        // Missing config colours fall back to black.
        val myColors = intArrayOf(
            Color.parseColor(AppConfig.shared.remote?.colors?.secondary ?: "#000000"),
            // Default State
            Color.parseColor(AppConfig.shared.remote?.colors?.primary ?: "#000000"),
        )
        DrawableCompat.setTintList(btnDrawable, ColorStateList(states, myColors))
        background = btnDrawable
    }
}
