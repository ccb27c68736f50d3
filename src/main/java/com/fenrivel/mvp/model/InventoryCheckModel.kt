/*
 * Sends inventory check requests: one checks an order against a list of items, the other saves the
 * final result. Both methods turn an item list into a single JSON string with fastjson before
 * putting it in the params map. The server therefore receives one text field rather than separate
 * entries per item.
 */
package com.fenrivel.mvp.model

import com.alibaba.fastjson.JSON
import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.CheckOrder
import io.reactivex.Observable

class InventoryCheckModel {

    /**
     * 盘点查询
     */
    fun getInventoryCheckOrder(order_id: String, loss_list: ArrayList<CheckOrder.DataBean.ListBean>): Observable<CheckOrder> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Inventory"
        route["a"] = "checkOrder"

        params["order_id"] = order_id
        // An empty list is still sent, as the JSON text [], so the loss_list key is always
        // present.
        params["loss_list"] = JSON.toJSONString(loss_list)
        return HttpUtils.create(ApiService::class.java)
                .getInventoryCheckOrder(route, params)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 最终保存盘点结果
     */
    fun getInventorySaveOrder(order_id: String, type: String, code_list: ArrayList<CheckOrder.DataBean.ListBean>): Observable<BaseJson> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Inventory"
        route["a"] = "saveOrder"

        params["order_id"] = order_id
        params["type"] = type
        params["code_list"] = JSON.toJSONString(code_list)
        // Reuses getInventorySaveGroup, the same service method InventoryOrderModel uses for the
        // saveOrder action, but this call also sends code_list.
        return HttpUtils.create(ApiService::class.java)
                .getInventorySaveGroup(route, params)
                .compose(SchedulerUtils.ioToMain())
    }

}
