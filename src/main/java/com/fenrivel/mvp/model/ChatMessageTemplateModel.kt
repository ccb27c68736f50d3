/*
 * Fetches the message template list from exclusive_server/getMessageTemplateList through
 * HttpUtils.erpCreate. The request takes no input, so its second map is always empty and the class
 * holds no state.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.ChatTemplate
import io.reactivex.Observable

class ChatMessageTemplateModel {
    fun getMessageTemplateList(): Observable<ChatTemplate> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "getMessageTemplateList"

        return HttpUtils.erpCreate(ApiService::class.java).getMessageTemplateList(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
