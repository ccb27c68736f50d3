/*
 * Builds the requests for the customer list screen in two styles. The form-style calls (list page,
 * empty follow-up log, list header info) put an m/a pair and their fields into string maps and go
 * through HttpUtils.create. getCustomer and getCustomerList instead build a fastjson JSONObject,
 * turn it into a JSON request body with body and go through HttpUtils.kobeCreate. Each request
 * method here ends by composing SchedulerUtils.ioToMain, and the class keeps no state.
 */
package com.fenrivel.mvp.model

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.ReportDetails
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.AddCustomerLog
import com.fenrivel.mvp.model.bean.CustomerIndex
import com.fenrivel.mvp.model.bean.CustomerListInfo
import com.fenrivel.mvp.model.bean.Screening
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class CustomerIndexModel {

    /**
     * 客户列表显示所有类别下面的客户并可以排序
     *
     * @param last_id   该页最后一个id    第一次传0
     * @param type      排序       1：创建时间排序  2：快开超期天数2：账龄天数排序  3：交易次数排序  4:交易金额排序
     * @param sort_type 客户总类型 1：全部客户 2：营销客户 3：维护客户 4：季度客户 5：临时客户
     * @param search    搜索内容（根据名称手机）
     */


    fun getCustomerIndex(last_id: String, type: String, sort_type: String, search: String): Observable<CustomerIndex> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "GetCustomerList"
        params["last_id"] = last_id
        params["type"] = type
        params["sort_type"] = sort_type
        params["search"] = search
        return HttpUtils.create(ApiService::class.java).getCustomerIndex(commonParams, params).compose(SchedulerUtils.ioToMain())
    }


    /**
     * 添加跟进日志，日志内容为空
     *
     * @param type             1：开单 2：下订金            3：自定义
     * @param customer_id      客户id
     */


    fun addCustomerLog(type: String, customer_id: String): Observable<AddCustomerLog> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "AddCustomerLog"
        params["type"] = type
        // Content is fixed to an empty string, so only the type and the customer are recorded by
        // this log request.
        params["content"] = ""
        params["customer_id"] = customer_id
        return HttpUtils.create(ApiService::class.java).getServerAddCustomerLog(commonParams, params).compose(SchedulerUtils.ioToMain())
    }


    fun getCustomer(admin_user_id: String): Observable<ReportDetails> {
        val json = JSONObject()
        // parseInt runs before any Observable exists, so an empty or non-numeric admin_user_id
        // throws NumberFormatException straight to the caller instead of arriving through onError.
        json.put("admin_user_id", Integer.parseInt(admin_user_id))
        json.put("without_user_shop", true)
        return HttpUtils.kobeCreate(ApiService::class.java).getCustomer(body(json)).compose(SchedulerUtils.ioToMain())
    }


    fun getCustomerListInfo(): Observable<CustomerListInfo> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "GetCustomerListInfo"
        // params stays empty, so the request carries only the m/a pair.
        return HttpUtils.create(ApiService::class.java).getCustomerListInfo(commonParams, params).compose(SchedulerUtils.ioToMain())
    }

    fun getCustomerList(cursor: Int, page_type: Int, order_by_type: Int, customer_type: Int, where: ArrayList<Screening>, order_by: Int): Observable<CustomerIndex> {

        val json = JSONObject()
        json.put("cursor", cursor)
        json.put("page_type", page_type)
        json.put("order_by_type", order_by_type)
        json.put("customer_type", customer_type)
        // The Screening list is put into the object as-is and becomes a JSON array only when body
        // serializes the whole object.
        json.put("where", where)
        json.put("order_by", order_by)
        return HttpUtils.kobeCreate(ApiService::class.java).getCustomerList(body(json)).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Serializes the object with fastjson and wraps the text as a UTF-8 application/json body for
     * the kobeCreate endpoints.
     */
    private fun body(json: JSONObject): RequestBody {
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(json))
    }

    /**
     * 不发起请求，没有任何操作
     */
    fun getCustomer(type: String, sort_type: String, search: String) {
    }


}
