/*
 * Wraps two requests about one order, both keyed by order_id and order_type_id. One loads its
 * check detail as ReviewDetails, and the other posts a confirmation and returns the plain BaseJson
 * reply. Both put m = Audit into base, differ only in the a entry and params, and compose ioToMain
 * onto the service Observable.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.net.bean.ReviewDetails
import com.fenrivel.baselib.scheduler.SchedulerUtils

import io.reactivex.Observable

import java.util.HashMap

class ReviewDetailsModel {
    //审核详情
    fun getOrderCheckDetail(order_id: String, order_type_id: String): Observable<ReviewDetails> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Audit"
        base["a"] = "GetOrderCheckDetail"
        params["order_id"] = order_id
        params["order_type_id"] = order_type_id
        return HttpUtils.create(ApiService::class.java).getOrderCheckDetail(base, params)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes the same two order keys as getOrderCheckDetail plus type and audit_info, and the reply
     * is parsed only as BaseJson with no detail bean.
     */
    fun getReviewConfirmOrder(order_id: String, order_type_id: String, type: String, audit_info: String): Observable<BaseJson> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Audit"
        base["a"] = "ConfirmOrder"
        params["order_id"] = order_id
        params["order_type_id"] = order_type_id
        params["type"] = type
        params["audit_info"] = audit_info
        return HttpUtils.create(ApiService::class.java).getAuditConfirmOrder(base, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
