/*
 * Fetches one page of the audit order list as an Observable of Review, filtered by status, admin
 * user and date. last_id is the paging key and defaults to an empty string, which is still written
 * into params.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Review

import io.reactivex.Observable

import java.util.HashMap

class ReviewModel {
    //审核列表
    fun getReviewOrderList(last_id: String = "", status: String, admin_user_id: String, date_id: String): Observable<Review> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Audit"
        base["a"] = "GetOrderList"
        params["last_id"] = last_id
        params["status"] = status
        // The admin_user_id argument is sent under the plural key admin_user_ids.
        params["admin_user_ids"] = admin_user_id
        params["date_id"] = date_id
        return HttpUtils.create(ApiService::class.java)
                .getAuditGetOrderList(base, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
