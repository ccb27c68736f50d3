/*
 * Shows the launch screen, stores an RSA public key read from native code in Preference and
 * initializes RSAUtils, then routes onward. If the "Privacy" flag is unset, a PrivacyDialog shows
 * first; accepting it, or accepting the ApplyDialog it can open, sets the flag and calls
 * startActivity. startActivity waits two seconds, opens Main or Login by the "isLogin" flag, then
 * finishes.
 */
package com.fenrivel.ui.activity

import android.os.Handler

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.baselib.ui.dialog.ApplyDialog
import com.fenrivel.baselib.ui.dialog.PrivacyDialog
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.commonlib.utils.RSAUtils
import com.fenrivel.framelib.BaseSkinActivity

/**
 * 描述: 启动界面
 **/
@Route(path = "/app/ui/Launch")
class LauncherActivity : BaseSkinActivity() {
    companion object {
        init {
            // Loads the native library when the class is initialized, before apiPublicKey, the
            // external method it backs, can be called.
            System.loadLibrary("native-lib")
        }
    }

    val isPrivacy by Preference("Privacy", false)
    private val mHandler = Handler()

    override fun layoutId(): Int {
        setTheme(R.style.AppTheme)
        return R.layout.activity_launcher
    }

    override fun initView() {
    }

    override fun initTitle() {
    }

    override fun start() {

    }

    override fun initData() {
        //RSA
        val publicKey = apiPublicKey()
        Preference.Delegate.setValue("PUBLIC_KEY", publicKey)
        RSAUtils.init()
        if (isPrivacy) {
            startActivity()
        } else {
            val privacyDialog = PrivacyDialog(this, {
                Preference.Delegate.setValue("Privacy", true)
                startActivity()
            }, {
                ApplyDialog(this, {
                    Preference.Delegate.setValue("Privacy", true)
                    startActivity()
                }, {
                    finish()
                }).show()
            }, {
                ARouter.getInstance().build("/admin/ui/apply").navigation()
            })
            privacyDialog.show()
        }
    }

    fun startActivity() {
        val isLogin by Preference("isLogin", false)
        // isLogin is a delegated local, so it is read when the posted block runs two seconds
        // later, not when it is posted.
        mHandler.postDelayed({
            if (isLogin) {
                ARouter.getInstance().build("/app/ui/Main").navigation()
            } else {
                ARouter.getInstance().build("/app/ui/Login").navigation()
            }
            finish()
        }, 2000)
    }

    override fun onDestroy() {
        // Drops the pending delayed navigation so it cannot run and finish after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Back does nothing here, since super is not called.
     */
    override fun onBackPressed() {

    }

    //ndk RSA
    external fun apiPublicKey(): String
}
