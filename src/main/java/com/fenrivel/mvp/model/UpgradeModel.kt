/*
 * Fetches app upgrade info and downloads a file from a URL given at run time.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Upgrade

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.ResponseBody

class UpgradeModel {
    fun getAppUpgradeInfo(): Observable<Upgrade> {
        val base: MutableMap<String, String> = HashMap()
        // Typed as String to Any and left empty, so the upgrade request carries only the m and a
        // entries.
        val params: MutableMap<String, Any> = HashMap()
        base["m"] = "User"
        base["a"] = "AppUpgrade"
        return HttpUtils.create(ApiService::class.java).getAppUpgradeInfo(base, params)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * No ioToMain transformer is composed here, unlike getAppUpgradeInfo, so the caller must apply
     * any scheduling.
     */
    fun downloadFileWithDynamicUrlAsync(url: String): Observable<ResponseBody> {
        return HttpUtils.create(ApiService::class.java).downloadFileWithDynamicUrlAsync(url)
    }
}
