/*
 * Loads data from exclusive_server/myIntro through HttpUtils.erpCreate, sending only the fixed
 * "m"/"a" pair with an empty second map and returning a ChatIntro Observable.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.ChatIntro
import io.reactivex.Observable

class ChatMyIntroModel {
    fun myIntro(): Observable<ChatIntro> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "exclusive_server"
        params["a"] = "myIntro"

        return HttpUtils.erpCreate(ApiService::class.java).myIntro(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
