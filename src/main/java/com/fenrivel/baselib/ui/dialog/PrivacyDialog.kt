package com.fenrivel.baselib.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.fenrivel.R

/**
 * Asks the user to accept the privacy terms. Agree and disagree close the dialog and then call
 * [onAgree] / [onDisagree]; the policy link calls [onOpenPolicy] and leaves the dialog open.
 * Back and outside touches do nothing.
 */
class PrivacyDialog(
    activity: Activity,
    private val onAgree: () -> Unit,
    private val onDisagree: () -> Unit,
    private val onOpenPolicy: () -> Unit
) : Dialog(activity, R.style.FwDialog) {

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<View>(R.id.fw_privacy_policy)!!.setOnClickListener { onOpenPolicy() }
        findViewById<View>(R.id.fw_privacy_agree)!!.setOnClickListener {
            dismiss()
            onAgree()
        }
        findViewById<View>(R.id.fw_privacy_disagree)!!.setOnClickListener {
            dismiss()
            onDisagree()
        }
    }
}
