/*
 * Offers two exclusive_server calls, both built through HttpUtils.erpCreate: one reads the coupon
 * list and one sends a message. Each call starts from new maps, so no state is shared and either
 * can be called first.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.ChatCouponList
import com.fenrivel.mvp.model.bean.Message
import io.reactivex.Observable

class ChatCouponListModel {

    /**
     * Takes no caller input: only the "m"/"a" pair is set and the second map is sent empty.
     */
    fun getCouponList(): Observable<ChatCouponList> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "getCouponList"

        return HttpUtils.erpCreate(ApiService::class.java).getCouponList(params, parameter)
            .compose(SchedulerUtils.ioToMain())
    }


    fun sendMessage(
        to_customers: String,
        msg_type: String,
        content: String
    ): Observable<Message> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "sendMessage"
        // All three strings go out unchanged; unlike ChatModel.sendMessage, this request carries
        // no uuid field.
        parameter["to_customers"] = to_customers
        parameter["msg_type"] = msg_type
        parameter["content"] = content

        return HttpUtils.erpCreate(ApiService::class.java).sendMessage(params, parameter)
            .compose(SchedulerUtils.ioToMain())
    }
}
