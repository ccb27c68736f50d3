/*
 * Builds three account requests against ApiService, each through HttpUtils.create and the
 * SchedulerUtils.ioToMain transformer. Every method makes new params and parameter maps, so the
 * class keeps no state and its methods can be called in any order.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.UserIndex
import io.reactivex.Observable

class AccountManageModel {
    /**
     * Sends only the fixed "m"/"a" pair; the second map stays empty but is still passed.
     */
    fun getServerLogout(): Observable<BaseJson> {

        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "User"
        params["a"] = "Logout"

        return HttpUtils.create(ApiService::class.java).getServerLogout(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getImgToken(): Observable<ImgToken> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "Goods"
        params["a"] = "getImgToken"

        return HttpUtils.create(ApiService::class.java).getImgToken(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * No file is sent here: the given url string goes as head_ico_url in a User/SaveUserInfo
     * request, and the reply is read as UserIndex.
     */
    fun uploadImage(url: String): Observable<UserIndex> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "User"
        params["a"] = "SaveUserInfo"
        parameter["head_ico_url"] = url

        return HttpUtils.create(ApiService::class.java).upLoadHeadImageUrl(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
