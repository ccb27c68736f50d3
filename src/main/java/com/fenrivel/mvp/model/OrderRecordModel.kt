/*
 * Builds the request for a customer's order list and returns it as an Observable of OrderList. A
 * fresh base map holds only the fixed m and a entries, while params carries every caller value
 * unchanged, so filtering and paging are left to the server.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.OrderList

import io.reactivex.Observable

import java.util.HashMap

class OrderRecordModel {
    //当前列表更新
    fun getOrderList(
            customer_id: String,
            status: String,
            old_type: String,
            begin_dt: String,
            end_dt: String,
            last_id: String
    ): Observable<OrderList> {
        // Each call builds new maps, so no state is shared between requests.
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Customer"
        base["a"] = "GetOrderList"
        params["last_id"] = last_id
        params["status"] = status
        params["customer_id"] = customer_id
        params["old_type"] = old_type
        params["begin_dt"] = begin_dt
        params["end_dt"] = end_dt
        return HttpUtils.create(ApiService::class.java).getOrderList(base, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
