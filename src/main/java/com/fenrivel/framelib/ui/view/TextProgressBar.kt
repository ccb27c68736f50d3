/*
 * Draws the bar, then writes the whole-number percentage centred over it; setProgress and setMax
 * ask for that redraw through postInvalidate.
 */
package com.fenrivel.framelib.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal progress bar that writes its percentage over the bar. max and progress may be set
 * from any thread.
 */
class TextProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.progressBarStyleHorizontal) :
    ProgressBar(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = 12 * context.resources.displayMetrics.scaledDensity
    }
    private val bounds = Rect()

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        postInvalidate()
    }

    @Synchronized
    override fun setMax(max: Int) {
        super.setMax(max)
        postInvalidate()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 100L keeps the product from overflowing Int: 37 of 80 gives 3700 / 80 = 46, so "46%"; a
        // max of 0 shows "0%".
        val text = (if (max > 0) progress * 100L / max else 0).toString() + "%"
        paint.getTextBounds(text, 0, text.length, bounds)
        // The text is centred by its own bounds, with the baseline at half the height plus half
        // the text height.
        canvas.drawText(text, (width - bounds.width()) / 2f, (height + bounds.height()) / 2f, paint)
    }
}
