/*
 * Requests the version list for a given last_id. The module and action go in the header map and
 * last_id in the field map, and the ioToMain transformer is applied to the returned Observable.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Version
import io.reactivex.Observable

class getVersionListModel{
    fun getVersionList(last_id: String): Observable<Version> {
        val header = HashMap<String, String>()
        val field = HashMap<String, String>()
        header["m"] = "User "
        header["a"] = "getVersionList"
        field["last_id"] = last_id
        return HttpUtils.create(ApiService::class.java).getVersionList(header, field)
                .compose(SchedulerUtils.ioToMain())
    }
}
