package com.fenrivel.framelib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

/**
 * A sort button of a [SoftRadioGroup]: checked or not, and when checked it sorts one way or the
 * other ([orientation]; shown as the selected state). Its tag names the sort key.
 */
class SoftRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.radioButtonStyle) :
    CompoundButton(context, attrs, defStyle) {

    /** false for the first direction of a freshly checked button, flipped by each later tap. */
    var orientation = false
        private set(value) {
            field = value
            isSelected = value
        }

    /**
     * Checks or unchecks the button; [silent] leaves the group's listener untouched. A newly
     * checked button starts in the first direction.
     */
    fun setChecked(checked: Boolean, silent: Boolean) {
        val group = parentGroup()
        if (checked) {
            orientation = false
            group?.check(this, notify = !silent) ?: super.setChecked(true)
        } else {
            super.setChecked(false)
        }
    }

    /** A tap checks the button, or, when it is checked already, turns its direction round. */
    override fun toggle() {
        val group = parentGroup()
        if (isChecked) orientation = !orientation else orientation = false
        group?.check(this, notify = true) ?: super.setChecked(true)
    }

    internal fun setCheckedQuietly(checked: Boolean) = super.setChecked(checked)

    private fun parentGroup(): SoftRadioGroup? {
        var p = parent
        while (p != null && p !is SoftRadioGroup) p = p.parent
        return p as SoftRadioGroup?
    }
}
