/*
 * Sets up process-wide services once per process start, in Application.onCreate, before any
 * activity runs. The network helper and the preferences get the application context. The server
 * addresses from string resources and the installed version name are then stored as preference
 * values under fixed keys. Routing and push start last.
 */
package com.fenrivel

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.commonlib.utils.Preference

/**
 * The application: network, preferences, routes and push start here, before any screen.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        HttpUtils.init(this)
        Preference.setContext(this)
        // The servers this build talks to (res/values/settings.xml).
        Preference.Delegate.setValue("baseUrl", getString(R.string.setting_base_url))
        Preference.Delegate.setValue("kobeUrl", getString(R.string.setting_kobe_url))
        Preference.Delegate.setValue("erpUrl", getString(R.string.setting_erp_url))
        Preference.Delegate.setValue("uploadHost", getString(R.string.setting_upload_host))
        Preference.Delegate.setValue("chatListSocketUrl", getString(R.string.setting_chat_list_socket_url))
        Preference.Delegate.setValue("chatSocketUrl", getString(R.string.setting_chat_socket_url))
        // The versionName of this app's own installed package is read again at every start, so the
        // stored value follows upgrades.
        Preference.Delegate.setValue("version", packageManager.getPackageInfo(packageName, 0).versionName)
        ARouter.init(this)
        JPushInterface.init(this)
    }
}
