/*
 * An image button whose background is tinted from the remote colour config. It uses the primary
 * colour while pressed and the secondary colour while enabled. Either colour falls back to
 * defaultHexColor when the config lacks it.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.drawable.DrawableCompat
import com.pelreto.infiny.codebase.AppConfig

open class TintableImageButton : AppCompatImageButton {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        // The background is wrapped so DrawableCompat can set a tint list on it.
        val wrappedDrawable = DrawableCompat.wrap(background)

        // States are matched in order, so pressed takes priority over enabled.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            Color.parseColor(AppConfig.shared.remote?.colors?.primary ?: defaultHexColor),
            Color.parseColor(AppConfig.shared.remote?.colors?.secondary ?: defaultHexColor)
        )

        DrawableCompat.setTintList(wrappedDrawable, ColorStateList(states, colors))
        background = wrappedDrawable
    }

}
