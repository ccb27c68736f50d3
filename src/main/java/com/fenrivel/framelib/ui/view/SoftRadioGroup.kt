package com.fenrivel.framelib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A row of [SoftRadioButton]s (at any depth below it) of which one at a time is checked; the
 * listener hears which one and in which direction it sorts.
 */
class SoftRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /** Unchecks every button, without telling the listener. */
    fun clearCheck() = buttons(this).forEach { it.setCheckedQuietly(false) }

    internal fun check(button: SoftRadioButton, notify: Boolean) {
        buttons(this).forEach { it.setCheckedQuietly(it === button) }
        if (notify) listener?.onCheckedChanged(this, button.id, button.orientation)
    }

    private fun buttons(view: View): List<SoftRadioButton> = when (view) {
        is SoftRadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: SoftRadioGroup?, checkedId: Int, orientation: Boolean)
    }
}
