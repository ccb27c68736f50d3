/*
 * Wraps the requests for one inventory order: loading its detail, adding a group by item code, and
 * saving the order. Each call builds fresh route and params maps, with m set to Inventory and a
 * naming the action. It then calls the ApiService from HttpUtils.create and applies
 * SchedulerUtils.ioToMain(). No state is held between calls, so the caller passes the order id to
 * each one.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.AddGroup
import com.fenrivel.mvp.model.bean.InventoryOrder
import io.reactivex.Observable

class InventoryOrderModel {

    fun getInventoryOrder(orderId: String, order_sn: String, requestType: String): Observable<InventoryOrder> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Inventory"
        route["a"] = "getOrderDetail"
        params["order_id"] = orderId//盘点ID
        params["order_sn"] = order_sn
        // All three keys, order_id, order_sn and request_type, are put unconditionally; the caller
        // decides which values to fill.
        params["request_type"] = requestType
        return HttpUtils.create(ApiService::class.java)
                .getInventoryOrder(route, params)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getInventoryAddGroup(orderId: String, codeNum: String): Observable<AddGroup> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Inventory"
        route["a"] = "addGroup"
        params["order_id"] = orderId//盘点ID
        params["code_num"] = codeNum//货号
        return HttpUtils.create(ApiService::class.java)
                .getInventoryAddGroup(route, params)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getInventorySaveOrder(order_id: String, type: String): Observable<BaseJson> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Inventory"
        route["a"] = "saveOrder"
        // Uses the same saveOrder action and service method as
        // InventoryCheckModel.getInventorySaveOrder, but sends no code_list entry.
        params["order_id"] = order_id
        params["type"] = type
        return HttpUtils.create(ApiService::class.java)
                .getInventorySaveGroup(route, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
