/*
 * Wraps one ApiService call that sends Inventory/addOrder through HttpUtils.create, with the fixed
 * "m"/"a" pair in the first map and the two caller strings in the second.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.InventoryOrder
import io.reactivex.Observable

class AddInventoryModel {
    fun getAddInventoryOrder(search_list: String, re_add_order: String): Observable<InventoryOrder> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "Inventory"
        params["a"] = "addOrder"
        // Both values are forwarded unchanged; search_list and re_add_order are not parsed or
        // checked here.
        parameter["search_list"] = search_list
        parameter["re_add_order"] = re_add_order

        return HttpUtils.create(ApiService::class.java).getAddInventoryOrder(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
