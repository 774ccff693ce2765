@file:JvmName("InfinyTimelineViewKt")

package com.pelreto.infiny.ui.live

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.pelreto.infiny.R

/**
 * Paints of InfinyTimelineView. Sizes are given in dp or sp and converted with the view's display
 * metrics; colours come from the app's resources, falling back to white without a context.
 */
private fun Context?.dimension(unit: Int, value: Float): Float =
    TypedValue.applyDimension(unit, value, (this?.resources ?: Resources.getSystem()).displayMetrics)

private fun Context?.colorOf(colorRes: Int): Int =
    this?.let { ContextCompat.getColor(it, colorRes) } ?: Color.WHITE

/**
 * Stroke style, so the shapes drawn with these paints are outlined, not filled.
 */
private fun Context?.linePaint(colorRes: Int, widthDp: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = colorOf(colorRes)
    // Converted to pixels: for example, 2 dp is 4 px at density 2. Without a context, the system's
    // display metrics are used.
    strokeWidth = dimension(TypedValue.COMPLEX_UNIT_DIP, widthDp)
}

// The whole view is cleared with it, so whatever lies beneath the timeline shows through.
fun createBackgroundPaint() = Paint().apply {
    style = Paint.Style.FILL
    color = Color.TRANSPARENT
}

// Height of the band below the marks that holds their labels.
fun createBordersHeight(context: Context?): Float = context.dimension(TypedValue.COMPLEX_UNIT_DIP, 15f)

// Time labels, drawn from their left edge 10 dp right of each mark.
fun createTextPaint(context: Context?) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    // White whatever the theme, unlike the line paints, which take their colours from resources.
    color = Color.WHITE
    textAlign = Paint.Align.LEFT
    // Sp also follows the user's font scale: 11 sp is 33 px at density 2 with a font scale of 1.5.
    textSize = context.dimension(TypedValue.COMPLEX_UNIT_SP, 11f)
}

// The centre line marking the moment being played.
fun createLiveMarkerPaint(context: Context?) = context.linePaint(R.color.colorAccent, 2f)

// The vertical mark of each time step.
fun createTimeBarPaint(context: Context?) = context.linePaint(R.color.colorSeparator, 1f)

// The line across the middle of the view.
fun createHorizontalBarPaint(context: Context?) = context.linePaint(R.color.colorSeparator, 1f)
