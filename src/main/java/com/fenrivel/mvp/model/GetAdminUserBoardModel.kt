/*
 * Requests one user's board statistics by sending the user id and date_type under the
 * User/GetAdminUserBoard action and delivering the parsed StatisDetail through
 * SchedulerUtils.ioToMain.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.StatisDetail
import io.reactivex.Observable

class GetAdminUserBoardModel {

    /**
     * 用户数据，可供查看个人chengjiu
     *
     * @param admin_user_id
     * @param date_type
     */
    fun getAdminUserBoard(admin_user_id: String, date_type: String): Observable<StatisDetail> {

        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "User"
        commonParams["a"] = "GetAdminUserBoard"
        // Both values pass through as strings with no checks, so an empty or malformed value is
        // left for the server to reject.
        params["admin_user_id"] = admin_user_id
        params["date_type"] = date_type
        return HttpUtils.create(ApiService::class.java).getAdminUserBoard(commonParams, params).compose(SchedulerUtils.ioToMain())
    }
}
