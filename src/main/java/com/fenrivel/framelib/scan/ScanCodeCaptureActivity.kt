package com.fenrivel.framelib.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar

/**
 * The scanner screen of [ScanCodeUtils]: a camera view that reads bar and QR codes. The first
 * code read ends the screen with RESULT_OK and the code under [EXTRA_CODE]; back or a camera
 * that cannot be opened ends it without one.
 */
class ScanCodeCaptureActivity : BaseSkinActivity(), QRCodeView.Delegate {

    companion object {
        const val EXTRA_CODE = "code"
        private const val EXTRA_TITLE = "title"

        fun intent(context: Context, title: String?): Intent =
            Intent(context, ScanCodeCaptureActivity::class.java).putExtra(EXTRA_TITLE, title)
    }

    private lateinit var scanner: ZBarView

    override fun layoutId(): Int = R.layout.layout_scan_capture

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
            .setTitle(intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.fw_scan_title))
            .builder()
    }

    override fun initView() {
        scanner = findViewById(R.id.fw_scan_view)
        scanner.setDelegate(this)
    }

    override fun initData() {
    }

    override fun start() {
    }

    override fun onStart() {
        super.onStart()
        scanner.startSpotAndShowRect()
    }

    override fun onStop() {
        scanner.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        scanner.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        if (isFinishing) return
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CODE, result ?: ""))
        finish()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        toast(getString(R.string.fw_scan_camera_error))
        finish()
    }
}
