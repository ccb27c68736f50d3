package com.fenrivel.baselib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView drawn as a circle: the image, laid out as the scale type says (centre-crop unless
 * the layout sets another), is cut to the largest circle that fits the view.
 */
class CircleImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var buffer: Bitmap? = null
    private var bufferCanvas: Canvas? = null

    init {
        if (attrs?.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            scaleType = ScaleType.CENTER_CROP
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        if (drawable == null || w <= 0 || h <= 0) {
            super.onDraw(canvas)
            return
        }
        var bitmap = buffer
        if (bitmap == null || bitmap.width != width || bitmap.height != height) {
            bitmap?.recycle()
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            buffer = bitmap
            bufferCanvas = Canvas(bitmap)
            paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val offscreen = bufferCanvas!!
        bitmap!!.eraseColor(0)
        // Let ImageView lay the drawable out (scale type, matrix, padding) into the buffer
        super.onDraw(offscreen)
        val cx = paddingLeft + w / 2f
        val cy = paddingTop + h / 2f
        canvas.drawCircle(cx, cy, minOf(w, h) / 2f, paint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        buffer?.recycle()
        buffer = null
        bufferCanvas = null
        paint.shader = null
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
