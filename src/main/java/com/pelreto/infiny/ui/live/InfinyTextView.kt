/*
 * Text view whose text colour is set once, at construction, to the remote primary colour, or black
 * when that colour is missing.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelreto.infiny.codebase.AppConfig

class InfinyTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        val color = AppConfig.shared.remote?.colors?.primary ?: "#000000"
        setTextColor(Color.parseColor(color))
    }
}
