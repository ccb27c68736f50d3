/*
 * Requests a share poster for the given slogan and ids and returns the parsed Share as an
 * Observable. Only the fixed m and a entries go into base, and both caller strings go into params
 * unchanged.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Share

import io.reactivex.Observable

import java.util.HashMap

class PosterModel {
    //推广接口
    fun getShowcasePost(slogan: String, ids: String): Observable<Share> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "User"
        base["a"] = "GetShowcasePost"
        params["slogan"] = slogan
        params["ids"] = ids
        return HttpUtils.create(ApiService::class.java)
                .getShowcasePost(base, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
