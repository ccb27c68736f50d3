/*
 * Places visible children in rows. Each child, counted with its margins, joins the current row
 * unless it would pass the content width; then it starts a new row below the tallest child of the
 * last one. onMeasure sizes the group from the widest row and the summed row heights. onLayout
 * repeats the same wrap rule on the sizes measured there, so it relies on a measure pass first.
 * GONE children take no room.
 */
package com.fenrivel.framelib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

/**
 * A RadioGroup whose children flow left to right and wrap onto a new line when the row is full.
 * RadioButton children stay single-choice as in any RadioGroup; other children (check boxes) are
 * laid out the same way and keep their own checked state.
 */
class FlowRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // UNSPECIFIED gives no limit, so every child stays on one row; otherwise a 300 px spec
        // with 16 px padding on each side leaves 268.
        val maxLine = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else widthSize - paddingLeft - paddingRight

        var lineWidth = 0
        var lineHeight = 0
        var widest = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // lineWidth > 0 lets an over-wide child sit alone on a row; with 268 px free, children
            // 100 px wide wrap at the third (200 + 100 > 268).
            if (lineWidth > 0 && lineWidth + w > maxLine) {
                widest = maxOf(widest, lineWidth)
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += w
            lineHeight = maxOf(lineHeight, h)
        }
        widest = maxOf(widest, lineWidth)
        height += lineHeight

        // Only EXACTLY keeps the spec's size; otherwise the width is the widest row plus padding,
        // capped by resolveSize.
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else widest + paddingLeft + paddingRight
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // This is the same wrap rule as onMeasure, with x > paddingLeft in place of lineWidth
            // > 0.
            if (x > paddingLeft && x + w > right) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
