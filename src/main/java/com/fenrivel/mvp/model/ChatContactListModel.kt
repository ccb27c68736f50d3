/*
 * Fetches the last contact list for a keyword, building its ApiService through HttpUtils.erpCreate
 * rather than HttpUtils.create; the keyword is forwarded unchanged in the second map.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.ChatList
import io.reactivex.Observable

class ChatContactListModel {
    fun getLastContactList(keyword: String): Observable<ChatList> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "getLastContactList"
        parameter["keyword"] = keyword

        return HttpUtils.erpCreate(ApiService::class.java).getLastContactList(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
