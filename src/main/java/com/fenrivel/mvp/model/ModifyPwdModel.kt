/*
 * Sends a password change to the User module's ModifyPwd action, with the old and new passwords
 * under old_pwd and new_pwd. Both are passed as given, and nothing here checks one against the
 * other.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import io.reactivex.Observable

class ModifyPwdModel {

    fun getServerModifyPwd(oldPwd: String, newPwd: String): Observable<BaseJson> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "User"
        route["a"] = "ModifyPwd"
        params["old_pwd"] = oldPwd
        params["new_pwd"] = newPwd
        return HttpUtils.create(ApiService::class.java)
                .getServerModifyPwd(route, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
