/*
 * Wraps the two Inventory requests for a loss order: loading its detail and asking to end it. Both
 * send only order_id with a fixed m/a pair and compose SchedulerUtils.ioToMain. stockLossoverOrder
 * yields a bare BaseJson, so callers learn only the outcome and must reload with getLossList to
 * see the order again.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Loss
import io.reactivex.Observable

class GetLossListModel {


    /**
     * 获取报损单详情
     *
     * @param order_id
     */
    fun getLossList(order_id: String): Observable<Loss> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Inventory"
        commonParams["a"] = "getLossList"
        params["order_id"] = order_id
        return HttpUtils.create(ApiService::class.java).getLossList(commonParams, params).compose(SchedulerUtils.ioToMain())

    }


    /**
     * 报损单申请终止  原单返回抛光
     * @param order_id     报损单号
     */
    fun stockLossoverOrder(order_id: String): Observable<BaseJson> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Inventory"
        commonParams["a"] = "stockLossoverOrder"
        // The same order_id used for getLossList identifies the order to end, and nothing else is
        // sent.
        params["order_id"] = order_id
        return HttpUtils.create(ApiService::class.java).stockLossoverOrder(commonParams, params).compose(SchedulerUtils.ioToMain())
    }

}
