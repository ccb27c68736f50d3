/*
 * Loads the repair order list and updates one repair order's status and amount. Both calls target
 * the Servicing module, build fresh route and params maps, and apply SchedulerUtils.ioToMain() to
 * the ApiService result. Nothing is cached between calls.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.MaintenanceManage
import io.reactivex.Observable

class MaintenanceManageModel {

    fun getMaintenanceManageIndex(lastId: String, status: String): Observable<MaintenanceManage> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Servicing"
        route["a"] = "GetIndex"
        // lastId is forwarded unchanged; this class keeps no list position, so the caller must
        // supply and track it.
        params["last_id"] = lastId
        params["status"] = status
        return HttpUtils.create(ApiService::class.java)
                .getMaintenanceManageIndex(route, params)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getModifyServicing(orderId: String, status: String, pay_amount: String): Observable<BaseJson> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Servicing"
        route["a"] = "ModifyServicing"
        // The order id is sent under the key id, not order_id as in the other models.
        params["id"] = orderId
        //status: 0/未修复 1/待取件 2/已取件 3/邮寄取件 4/确认完成 5/已退件
        params["status"] = status
        params["pay_amount"] = pay_amount
        return HttpUtils.create(ApiService::class.java)
                .getServerModifyServicing(route, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
