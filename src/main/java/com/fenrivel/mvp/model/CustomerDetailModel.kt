/*
 * Builds the requests behind a customer's detail screen: fetching the record, changing one field,
 * adding a follow-up log and loading a multi-record list. Each method fills two string maps and
 * hands both to an ApiService proxy. One map holds the fixed m and a entries that pick the server
 * action, and the other holds the call's own fields. Each method then composes
 * SchedulerUtils.ioToMain onto the result. No state is kept between calls, and each method only
 * returns the composed Observable for the caller to subscribe to.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.AddCustomerLog
import com.fenrivel.mvp.model.bean.CustomerDetail
import com.fenrivel.mvp.model.bean.MultiRecord
import io.reactivex.Observable

class CustomerDetailModel {


    /**
     * 获取顾客详情的页面
     */
    fun getCustomerDetail(customer_id: String = "", telephone: String = ""): Observable<CustomerDetail> {
        // Both fields are always put in the map, so a call that passes only telephone still sends
        // customer_id as an empty string.
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "GetCustomerInfo"
        params["customer_id"] = customer_id
        params["telephone"] = telephone
        return HttpUtils.create(ApiService::class.java).getCustomerDetail(commonParams, params).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 顾客修改信息
     * @param customer_id 顾客id
     * @param server      要修改的信息类型
     * @param content     要修改的内容
     */
    fun getServerModifyCustomer(customer_id: String, server: String, content: String): Observable<BaseJson> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "ModifyCustomer"
        params["customer_id"] = customer_id
        // The key comes from the caller, so server "name" with content "x" sends name=x. A server
        // value of "customer_id" would replace the id put on the line above, since both share one
        // map.
        params[server] = content
        return HttpUtils.create(ApiService::class.java).getServerModifyCustomer(commonParams, params).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 新建日志
     *
     * @param customer_id      顾客id
     * @param content          类型为自定义时传入日志内容
     * @param type             1：开单 2：下订金            3：自定义
     */

    fun getServerAddLog(customer_id: String, content: String, type: String): Observable<AddCustomerLog> {
        // Same AddCustomerLog action as CustomerIndexModel.addCustomerLog, but here content comes
        // from the caller instead of being fixed to an empty string.
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "AddCustomerLog"
        params["customer_id"] = customer_id
        params["content"] = content
        params["type"] = type
        return HttpUtils.create(ApiService::class.java).getServerAddCustomerLog(commonParams, params).compose(SchedulerUtils.ioToMain())
    }


    fun getMultiRecord(customer_id: String): Observable<MultiRecord> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "getMultiRecord"
        params["customer_id"] = customer_id
        // Unlike the other three calls, this proxy comes from HttpUtils.erpCreate rather than
        // HttpUtils.create.
        return HttpUtils.erpCreate(ApiService::class.java).getMultiRecord(commonParams, params).compose(SchedulerUtils.ioToMain())
    }

}
