/*
 * Fills the view with two triangles split along the diagonal that runs from top-right to
 * bottom-left. The upper-left triangle is drawn in the remote primary colour and the lower-right
 * in the secondary colour, each defaulting to defaultHexColor. Colours are re-read from AppConfig
 * on each draw.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.pelreto.infiny.codebase.AppConfig

class UpperCoverView : View {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Applies 25% opacity to everything the view draws.
        alpha = 0.25f
    }


    private val mBackgroundPaint = Paint()
    private val mPrimaryPaint = Paint()
    private val mSecondaryPaint = Paint()
    private val mPrimaryPath = Path()
    private val mSecondaryPath = Path()


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let { c ->
            mBackgroundPaint.style = Paint.Style.FILL
            mBackgroundPaint.color = Color.TRANSPARENT
            // A transparent fill leaves whatever is behind the view visible.
            c.drawPaint(mBackgroundPaint)

            // primary color
            mPrimaryPath.moveTo(0f, 0f)
            // Triangle (0,0), (w,0), (0,h); for a 100×50 view that is (0,0), (100,0), (0,50).
            mPrimaryPath.lineTo(width.toFloat(), 0f)
            mPrimaryPath.lineTo(0f, height.toFloat())

            // FILL_AND_STROKE with a 3px stroke pushes each edge 1.5px outward, so the two
            // triangles overlap along the diagonal.
            mPrimaryPaint.strokeWidth = 3f
            mPrimaryPaint.pathEffect = null
            mPrimaryPaint.color = Color.parseColor(AppConfig.shared.remote?.colors?.primary ?: defaultHexColor)
            mPrimaryPaint.style = Paint.Style.FILL_AND_STROKE

            mPrimaryPath.close()
            c.drawPath(mPrimaryPath, mPrimaryPaint)

            //secondary color
            mSecondaryPath.moveTo(width.toFloat(), 0f)
            // Triangle (w,0), (0,h), (w,h) shares the diagonal edge with the primary triangle.
            mSecondaryPath.lineTo(0f, height.toFloat())
            mSecondaryPath.lineTo(width.toFloat(), height.toFloat())

            mSecondaryPaint.strokeWidth = 3f
            mSecondaryPaint.pathEffect = null
            mSecondaryPaint.color = Color.parseColor(AppConfig.shared.remote?.colors?.secondary ?: defaultHexColor)
            mSecondaryPaint.style = Paint.Style.FILL_AND_STROKE

            mSecondaryPath.close()
            c.drawPath(mSecondaryPath, mSecondaryPaint)
        }
    }
}
