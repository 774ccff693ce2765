/*
 * Draws a 2dp outline along the view's bounds, in the border_color attribute's colour if set, else
 * the remote secondary colour, else black; the remote colour is looked up on every draw.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig

class BorderedView : View {
    /**
     * Reused on every draw, so each property is set again in onDraw.
     */
    private val mPaint = Paint()
    private val mPath = Path()
    private var customBorderColor: Int? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.obtainStyledAttributes(
            attrs,
            R.styleable.BorderedView
        )?.apply {
            // Leaves customBorderColor null when unset, so the 0 default never becomes a colour.
            if (hasValue(R.styleable.BorderedView_border_color)) {
                customBorderColor = getColor(R.styleable.BorderedView_border_color, 0)
            }
        }?.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // fill with transparency (to remove background color)
        canvas?.apply {
            mPaint.style = Paint.Style.FILL
            mPaint.color = Color.TRANSPARENT
            canvas.drawPaint(mPaint)

            // outline the view's bounds, in place of the last draw's outline
            mPath.reset()
            mPath.moveTo(0f, 0f)
            // A 100×50 view gets corners (0,0), (100,0), (100,50), (0,50); close() adds the edge
            // back to (0,0).
            mPath.lineTo(width.toFloat(), 0f)
            mPath.lineTo(width.toFloat(), height.toFloat())
            mPath.lineTo(0f, height.toFloat())


            // set stroke params
            mPaint.strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                context.resources.displayMetrics
            )
            mPaint.pathEffect = null
            mPaint.color = customBorderColor ?: Color.parseColor(
                AppConfig.shared.remote?.colors?.secondary ?: "#000000"
            )
            // The stroke is centred on the bounds, so half its width falls outside the view.
            mPaint.style = Paint.Style.STROKE

            // draw the path
            mPath.close()
            canvas.drawPath(mPath, mPaint)
        }
    }
}
