/*
 * Fetches an inventory page for a shop. Unlike the other models it uses HttpUtils.kobeCreate and
 * passes merchant_shop_id and the Int cursor straight to ApiService, with no route or params maps.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Inventory
import io.reactivex.Observable

class InventoryModel {

    fun orderGets(merchant_shop_id: String, cursor: Int): Observable<Inventory> {
        return HttpUtils.kobeCreate(ApiService::class.java)
                .orderGets(merchant_shop_id, cursor)
                .compose(SchedulerUtils.ioToMain())
    }

}
