/*
 * Loads the user index data as an Observable of UserIndex; params is sent empty, so the request
 * carries only the m and a entries in base.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.UserIndex

import io.reactivex.Observable

import java.util.HashMap

class UserIndexModel {
    fun getUserIndex(): Observable<UserIndex> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "User"
        base["a"] = "getIndex"
        return HttpUtils.create(ApiService::class.java).getUserIndex(base, params)
            .compose(SchedulerUtils.ioToMain())
    }
}
