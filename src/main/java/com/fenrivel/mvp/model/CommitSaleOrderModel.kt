/*
 * Groups three sale-related requests, each sent through HttpUtils.create and the
 * SchedulerUtils.ioToMain transformer: committing a sale order, reading coupon details and loading
 * the sale index. The methods share no state, and the code sets no order between them.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.CouponsInfo
import com.fenrivel.mvp.model.bean.Work
import io.reactivex.Observable

class CommitSaleOrderModel {
    /**
     * No second map is built here: the caller's map is passed through as the request's field set,
     * so it must already hold every field the commit needs, and only "m" and "a" are added.
     */
    fun commitSaleOrder(map: Map<String, String>): Observable<BaseJson> {
        val params = hashMapOf<String?, String?>()

        params["m"] = "Goods"
        params["a"] = "commitSaleOrder"

        return HttpUtils.create(ApiService::class.java).CommitSaleOrder(params, map)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getCouponDetail(customer_id: String, goods_info: String, customer_name: String): Observable<CouponsInfo> {

        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "Goods "
        params["a"] = "getCouponDetail"
        // The three strings, goods_info among them, are forwarded unchanged; any encoding of
        // goods_info is up to the caller.
        parameter["customer_id"] = customer_id
        parameter["goods_info"] = goods_info
        parameter["customer_name"] = customer_name

        return HttpUtils.create(ApiService::class.java).getCouponDetail(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes no input; the second map is sent empty and the reply is parsed as Work.
     */
    fun getSaleIndex(): Observable<Work> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "Customer "
        params["a"] = "GetSaleIndex"

        return HttpUtils.create(ApiService::class.java).getSaleIndex(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
