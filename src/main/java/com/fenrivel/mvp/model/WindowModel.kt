/*
 * Builds the requests for the showcase screen. Each method puts the module "User" and an action
 * name into a header map, puts its arguments into a separate field map, and hands both maps to the
 * ApiService proxy from HttpUtils.create. The ioToMain transformer is applied to the Observable
 * before it is returned. Nothing is sent until a caller subscribes, and no state is kept between
 * calls.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.WindowList
import io.reactivex.Observable

class WindowModel {
    /**
     * The field map goes out empty because this action takes no arguments.
     */
    fun getShowcaseList(): Observable<WindowList> {
        val header = HashMap<String, String>()
        val field = HashMap<String, String>()
        header["m"] = "User"
        header["a"] = "GetShowcaseList"
        return HttpUtils.create(ApiService::class.java).getShowcaseList(header, field)
                .compose(SchedulerUtils.ioToMain())
    }


    fun updateOnlineShowcaseName(online_showcase_name: String): Observable<BaseJson> {
        val header = HashMap<String, String>()
        val field = HashMap<String, String>()
        header["m"] = "User"
        header["a"] = "UpdateOnlineShowcaseName"
        field["online_showcase_name"] = online_showcase_name
        return HttpUtils.create(ApiService::class.java).updateOnlineShowcaseName(header, field)
                .compose(SchedulerUtils.ioToMain())
    }


    fun deleteShowcase(ids: String): Observable<BaseJson> {
        val header = HashMap<String, String>()
        val field = HashMap<String, String>()
        header["m"] = "User"
        header["a"] = "DeleteShowcase"
        field["ids"] = ids
        return HttpUtils.create(ApiService::class.java).deleteShowcase(header, field)
                .compose(SchedulerUtils.ioToMain())
    }
}
