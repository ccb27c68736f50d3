/*
 * Fetches the reward list from the User module's GetRewardList action and applies
 * SchedulerUtils.ioToMain() to the result. The only parameter is last_id, forwarded as given, so
 * the caller must supply and track it.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.MineReward
import io.reactivex.Observable

class MineRewardModel {

    fun getRewardList(lastId: String): Observable<MineReward> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "User"
        route["a"] = "GetRewardList"
        params["last_id"] = lastId
        return HttpUtils.create(ApiService::class.java)
                .getRewardList(route, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
