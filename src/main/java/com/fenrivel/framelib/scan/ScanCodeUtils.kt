package com.fenrivel.framelib.scan

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

/**
 * Opens the code scanner and hands the code it read to a callback:
 * `ScanCodeUtils.init(activity).setTitle(title).setResultCall { code -> }.builder()`.
 *
 * The scanner screen ([ScanCodeCaptureActivity]) returns the code as its result. A headless
 * fragment added to the calling screen starts it and receives that result, so the callback runs
 * on the calling screen, on the main thread, at most once; leaving the scanner without a code
 * calls nothing. The caller holds the camera permission already.
 */
class ScanCodeUtils private constructor(private val activity: FragmentActivity) {

    private var title: String? = null
    private var resultCall: ((String) -> Unit)? = null

    companion object {
        private const val TAG = "com.fenrivel.framelib.scan.ScanCodeUtils"
        private const val REQUEST_SCAN = 0x5C

        @JvmStatic
        fun init(activity: FragmentActivity): ScanCodeUtils = ScanCodeUtils(activity)
    }

    /** Title of the scanner screen. */
    fun setTitle(title: String?): ScanCodeUtils {
        this.title = title
        return this
    }

    /** Gets the code read (possibly empty). */
    fun setResultCall(resultCall: (String) -> Unit): ScanCodeUtils {
        this.resultCall = resultCall
        return this
    }

    /** Opens the scanner. */
    fun builder() {
        val manager = activity.supportFragmentManager
        val fragment = ResultFragment()
        fragment.resultCall = resultCall
        manager.beginTransaction().add(fragment, TAG).commitNow()
        fragment.startActivityForResult(ScanCodeCaptureActivity.intent(activity, title), REQUEST_SCAN)
    }

    /** Receives the scanner's result for the screen that opened it, then removes itself. */
    class ResultFragment : Fragment() {
        internal var resultCall: ((String) -> Unit)? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_SCAN) return
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            val call = resultCall
            resultCall = null
            if (resultCode == Activity.RESULT_OK && call != null) {
                call(data?.getStringExtra(ScanCodeCaptureActivity.EXTRA_CODE) ?: "")
            }
        }
    }
}
