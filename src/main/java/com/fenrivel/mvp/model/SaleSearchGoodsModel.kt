/*
 * Looks up goods by barcode and returns the result as an Observable of SaleGoods. The barcode is
 * the only parameter, and base holds the fixed m and a entries.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.SaleGoods

import io.reactivex.Observable

import java.util.HashMap

class SaleSearchGoodsModel {
    //B2C商品查询
    fun saleSearchGoods(barcode: String): Observable<SaleGoods> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Goods"
        base["a"] = "saleSearchGoods"
        params["barcode"] = barcode
        return HttpUtils.create(ApiService::class.java).saleSearchGoods(base, params).compose(SchedulerUtils.ioToMain())
    }
}
