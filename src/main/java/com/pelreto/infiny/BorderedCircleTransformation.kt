/*
 * Crops a Picasso image to a centred circle as wide as its shorter side and draws a white ring
 * just inside the edge. The source is painted through a shader shifted onto the centre square,
 * then recycled; the result is a new square bitmap with transparent corners.
 */
package com.pelreto.infiny

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.pelreto.infiny.ui.live.dpToPixel
import com.squareup.picasso.Transformation
import kotlin.math.min

class BorderedCircleTransformation(val context: Context) : Transformation {
    override fun transform(source: Bitmap?): Bitmap {
        // A null source yields the default profile icon, untransformed.
        if (source == null) return BitmapFactory.decodeResource(context.resources, R.drawable.ic_infiny_profile_user)
        val paint = Paint()
        val borderWidth = 8.dpToPixel
        val min = min(source.width, source.height)
        // A 300x200 source gives min 200, x 50 and y 0, cutting 50 px off each side.
        val x = (source.width - min) / 2f
        val y = (source.height - min) / 2f
        val dstBitmap = Bitmap.createBitmap(
            min,
            min,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(dstBitmap)

        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        if (x != 0f || y != 0f) {
            val shader = paint.shader
            val matrix = Matrix()
            matrix.setTranslate(-x, -y)
            shader.setLocalMatrix(matrix)
        }

        canvas.drawCircle(
            min / 2f,
            min / 2f,
            min / 2f,
            paint
        )

        // Picasso requires the source to be recycled when a different bitmap is returned.
        if (source != dstBitmap) source.recycle()
        val borderPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            isAntiAlias = true
        }
        canvas.drawCircle(
            min / 2f,
            min / 2f,
            min / 2f - borderWidth / 2f,
            borderPaint
        )
        return dstBitmap
    }

    override fun key(): String {
        return "BorderedCircleTransformation"
    }

}
