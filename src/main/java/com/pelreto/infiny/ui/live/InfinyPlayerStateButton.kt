/*
 * InfinyButton subclass whose init runs after InfinyButton's, replacing that tinted background
 * with the player-state drawable and tinting it again with the same colours.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig

class InfinyPlayerStateButton(
    context: Context,
    attrs: AttributeSet?
) : InfinyButton(context, attrs) {

    init {
        setBackgroundResource(R.drawable.ic_player_state_button_background)
        setTint()
    }

    /**
     * Not an override, since InfinyButton has no setTint; it re-tints the current background from
     * config at call time, pressed row first because ColorStateList takes the first match.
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
        background = btnDrawable
    }
}
