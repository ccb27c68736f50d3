/*
 * Requests the push message log of one type from the User module and applies
 * SchedulerUtils.ioToMain() to the ApiService result. It passes type and last_id through unchanged
 * and keeps no list position, so the caller must track last_id.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.PushMessage
import io.reactivex.Observable

class MessageModel {

    fun getPushLog(type: String, last_id: String): Observable<PushMessage> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "User"
        route["a"] = "pushLog"
        params["type"] = type
        params["last_id"] = last_id
        return HttpUtils.create(ApiService::class.java)
                .getPushLog(route, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
