package com.fenrivel.framelib.scan

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.fenrivel.R
import com.fenrivel.baselib.ui.dialog.AlertDialog

/**
 * The sale scanner, built step by step and shown by [builder]:
 * `SaleScanUtils.init(activity).setTitle(..).setResultCall { code -> }.setStartCall { }.builder()`.
 *
 * A dialog around the camera view ([ZBarView]): a code the camera reads, or the one typed into
 * the field below it and confirmed, goes to the result call (it may be empty). "手动输入" closes
 * the scanner and runs the start call, where the caller opens its own manual entry. The caller
 * holds the camera permission already.
 */
class SaleScanUtils private constructor(private val activity: Activity) {

    private var title: CharSequence? = null
    private var resultCall: ((String) -> Unit)? = null
    private var startCall: (() -> Unit)? = null

    fun setTitle(title: CharSequence?): SaleScanUtils {
        this.title = title
        return this
    }

    /** Gets the code read, once, when the scanner closes with it. */
    fun setResultCall(call: (String) -> Unit): SaleScanUtils {
        resultCall = call
        return this
    }

    /** Runs when the user leaves the scanner for manual entry. */
    fun setStartCall(call: () -> Unit): SaleScanUtils {
        startCall = call
        return this
    }

    /** Shows the scanner and starts recognition. */
    fun builder() {
        val dialog = AlertDialog.Builder(activity).setContentView(R.layout.dialog_sale_scan).create()
        dialog.getView<TextView>(R.id.fw_sale_scan_title).text = title
        val input = dialog.getView<EditText>(R.id.fw_sale_scan_input)
        val scanner = dialog.getView<ZBarView>(R.id.fw_sale_scan_view)
        val done = { code: String ->
            dialog.dismiss()
            resultCall?.invoke(code)
        }
        scanner.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                done(result ?: "")
            }
            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
            override fun onScanQRCodeOpenCameraError() {}
        })
        dialog.getView<TextView>(R.id.fw_sale_scan_confirm).setOnClickListener { done(input.text.toString().trim()) }
        dialog.getView<TextView>(R.id.fw_sale_scan_manual).setOnClickListener {
            dialog.dismiss()
            startCall?.invoke()
        }
        dialog.setOnDismissListener { scanner.onDestroy() }
        dialog.show()
        scanner.startSpotAndShowRect()
    }

    companion object {
        @JvmStatic
        fun init(activity: Activity): SaleScanUtils = SaleScanUtils(activity)
    }
}
