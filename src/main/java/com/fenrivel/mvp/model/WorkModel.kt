/*
 * Fetches the menus for the shop id stored under the Preference key merchant_shop_id. The call
 * goes through the proxy from HttpUtils.kobeCreate instead of HttpUtils.create.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.mvp.model.bean.Menus
import io.reactivex.Observable

class WorkModel {
    fun getsMenus(): Observable<Menus> {
        // This is a new local on every call, so the stored id is read afresh for each request.
        val merchantShopId by Preference("merchant_shop_id", "")
        return HttpUtils.kobeCreate(ApiService::class.java)
                .getsMenus(merchantShopId)
                .compose(SchedulerUtils.ioToMain())
    }
}
