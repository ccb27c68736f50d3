package com.fenrivel.commonlib.utils

import android.content.Context
import android.view.View

/**
 * Sizes in pixels.
 */
object DensityUtils {

    /** [dp] in pixels, rounded. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The screen width in pixels. */
    @JvmStatic
    fun deviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The screen height in pixels. */
    @JvmStatic
    fun deviceHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Measures [view] without limits and returns [measuredWidth, measuredHeight]. */
    @JvmStatic
    fun measureSpec(view: View): IntArray {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        return intArrayOf(view.measuredWidth, view.measuredHeight)
    }
}
