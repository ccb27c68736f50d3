/*
 * Requests an inventory summary for one admin user over a date period and returns it as
 * Settlement. The three strings go into params unchanged, base holds m = Summary and a =
 * Inventory, and ioToMain is composed onto the result.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.Settlement
import com.fenrivel.baselib.scheduler.SchedulerUtils

import io.reactivex.Observable

import java.util.HashMap

class StaffInventoryModel {
    fun getInventory(search_admin_user_id: String, date_type: String, date_value: String): Observable<Settlement> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Summary"
        base["a"] = "Inventory"
        params["search_admin_user_id"] = search_admin_user_id
        params["date_type"] = date_type
        params["date_value"] = date_value
        return HttpUtils.create(ApiService::class.java).Inventory(base, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
