/*
 * Reads the customer list and sends messages for exclusive_server, both through
 * HttpUtils.erpCreate and the ioToMain transformer. The sendMessage here builds the same
 * three-field request as ChatCouponListModel.sendMessage, and neither method keeps state between
 * calls.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.ChatCustomerList
import com.fenrivel.mvp.model.bean.Message
import io.reactivex.Observable

class ChatCustomerListModel {
    /**
     * Sends just the fixed "m"/"a" values with an empty second map and yields a ChatCustomerList
     * Observable.
     */
    fun getCustomerList(): Observable<ChatCustomerList> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "getCustomerList"

        return HttpUtils.erpCreate(ApiService::class.java).getCustomerList(params, parameter)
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
        // to_customers, msg_type and content are forwarded unchanged and no uuid is added, so the
        // server gets only these three fields.
        parameter["to_customers"] = to_customers
        parameter["msg_type"] = msg_type
        parameter["content"] = content

        return HttpUtils.erpCreate(ApiService::class.java).sendMessage(params, parameter)
            .compose(SchedulerUtils.ioToMain())
    }
}
