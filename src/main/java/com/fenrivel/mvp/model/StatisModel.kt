/*
 * Loads the shop sales leaderboard for a date type and value as an Observable of Statis. Both
 * strings go into params as given, next to the fixed m and a entries in base.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Statis

import io.reactivex.Observable

import java.util.HashMap

class StatisModel {
    //排行榜
    fun getShopSaleBoard(date_type: String, date_value: String): Observable<Statis> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "User"
        base["a"] = "GetShopSaleBoard"
        params["date_type"] = date_type
        params["date_value"] = date_value
        return HttpUtils.create(ApiService::class.java)
                .getShopSaleBoard(base, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
