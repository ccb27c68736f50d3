/*
 * Backs chat with three calls: getMessageList and sendMessage go through HttpUtils.erpCreate,
 * while getImgToken uses HttpUtils.create with the same Goods/getImgToken request as
 * AccountManageModel. Each method builds its own maps and returns an Observable after the ioToMain
 * transformer, so nothing is shared between calls.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.ChatMessage
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.Message
import io.reactivex.Observable

class ChatModel {
    fun getMessageList(customer_id: String, last_id: String): Observable<ChatMessage> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "getMessageList"
        parameter["customer_id"] = customer_id
        // last_id is forwarded as given alongside customer_id, while show_mp3 is fixed to "1" on
        // every call and cannot be changed by callers.
        parameter["last_id"] = last_id
        parameter["show_mp3"] = "1"

        return HttpUtils.erpCreate(ApiService::class.java).getMessageList(params, parameter)
                .compose(SchedulerUtils.ioToMain())


    }

    fun sendMessage(to_customers: String, msg_type: String, content: String, uuid: String): Observable<Message> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "sendMessage"
        parameter["to_customers"] = to_customers
        parameter["msg_type"] = msg_type
        parameter["content"] = content
        // uuid is the one field this sendMessage adds beyond the versions in ChatCouponListModel
        // and ChatCustomerListModel.
        parameter["uuid"] = uuid

        return HttpUtils.erpCreate(ApiService::class.java).sendMessage(params, parameter)
                .compose(SchedulerUtils.ioToMain())


    }

    /**
     * Built with HttpUtils.create, not erpCreate like the other two methods here.
     */
    fun getImgToken(): Observable<ImgToken> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "Goods"
        params["a"] = "getImgToken"

        return HttpUtils.create(ApiService::class.java).getImgToken(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
