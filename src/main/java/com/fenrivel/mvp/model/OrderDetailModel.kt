/*
 * Fetches one order's detail from the Customer module's GetOrderDetail action, sending only
 * order_id. It applies SchedulerUtils.ioToMain() to the result of the ApiService from
 * HttpUtils.create.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Detail
import io.reactivex.Observable

class OrderDetailModel {

    fun GetOrderDetail(order_id: String): Observable<Detail> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Customer"
        route["a"] = "GetOrderDetail"
        params["order_id"] = order_id//PAY单号
        return HttpUtils.create(ApiService::class.java)
                .GetOrderDetail(route, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
