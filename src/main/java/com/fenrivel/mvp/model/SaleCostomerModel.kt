/*
 * Backs a sales assistant adding a customer: one call looks up a customer by telephone and returns
 * SaleCustomerInfo, and the other adds a customer and returns AddSaleCustomer. Both use m =
 * Customer and differ in the a entry.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.AddSaleCustomer
import com.fenrivel.mvp.model.bean.SaleCustomerInfo

import io.reactivex.Observable

import java.util.HashMap

class SaleCostomerModel {
    //导购员添加顾客查询顾客是否存在
    fun getSaleCustomerSearch(telephone: String): Observable<SaleCustomerInfo> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Customer"
        base["a"] = "saleCustomerSearch"
        params["telephone"] = telephone
        return HttpUtils.create(ApiService::class.java).getSaleCustomerSearch(base, params).compose(SchedulerUtils.ioToMain())
    }

    //导购员添加顾客
    fun getServerEditCustomer(map: HashMap<String, String>): Observable<AddSaleCustomer> {
        // The caller's map is passed through as the parameter map unchanged, so it must already
        // hold every customer field the request needs; only the m and a entries are built here.
        val baseMap: MutableMap<String, String> = HashMap()
        baseMap["m"] = "Customer"
        baseMap["a"] = "AddCustomer"
        return HttpUtils.create(ApiService::class.java).getSaleAddCustomer(baseMap, map).compose(SchedulerUtils.ioToMain())
    }
}
