package com.fenrivel.baselib.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.fenrivel.R

/**
 * Shown after the privacy terms were declined: the app cannot be used without them. Agree and
 * refuse close the dialog and then call [onAgree] / [onRefuse]. Back and outside touches do
 * nothing.
 */
class ApplyDialog(
    activity: Activity,
    private val onAgree: () -> Unit,
    private val onRefuse: () -> Unit
) : Dialog(activity, R.style.FwDialog) {

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_apply)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<View>(R.id.fw_apply_agree)!!.setOnClickListener {
            dismiss()
            onAgree()
        }
        findViewById<View>(R.id.fw_apply_refuse)!!.setOnClickListener {
            dismiss()
            onRefuse()
        }
    }
}
