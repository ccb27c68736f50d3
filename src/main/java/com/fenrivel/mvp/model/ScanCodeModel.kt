/*
 * Serves inventory scanning through two service factories. The group calls go through
 * HttpUtils.create with base and params string maps, and saveGroup flattens its code list into a
 * JSON string parameter. The record calls go through HttpUtils.kobeCreate and send JSON bodies
 * built by body(), except orderRecords, which passes its arguments directly. Every method composes
 * ioToMain onto the service Observable.
 */
package com.fenrivel.mvp.model

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.InventoryOrder
import com.fenrivel.mvp.model.bean.Records
import com.fenrivel.mvp.model.bean.ScanCode
import com.fenrivel.mvp.model.bean.ScanRecord

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class ScanCodeModel {
    //获取组内扫描详情列表
    fun getInventoryGroupDetail(last_id: String, group_id: String): Observable<ScanCode> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Inventory"
        base["a"] = "getGroupDetail"
        params["last_id"] = last_id
        params["group_id"] = group_id
        return HttpUtils.create(ApiService::class.java).getInventoryGroupDetail(base, params).compose(SchedulerUtils.ioToMain())
    }

    //保存组状态
    fun getInventorySaveGroup(order_id: String, group_id: String, status: String, code_list: ArrayList<InventoryOrder.DataBean.CodeListBean?>): Observable<BaseJson> {
        val base: MutableMap<String, String> = HashMap()
        val params: MutableMap<String, String> = HashMap()
        base["m"] = "Inventory"
        base["a"] = "saveGroup"
        params["order_id"] = order_id
        params["group_id"] = group_id
        params["status"] = status
        // fastjson turns the list into one JSON array string because params only holds String
        // values.
        params["code_list"] = JSON.toJSONString(code_list)
        return HttpUtils.create(ApiService::class.java).getInventorySaveGroup(base, params).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Builds a JSON object with order_id as a number plus stock_code and posts it through
     * orderGets, and the reply is parsed as a ScanRecord.
     */
    fun scanRecord(order_id: Int, stock_code: String): Observable<ScanRecord> {
        val json = JSONObject()
        json["order_id"] = order_id
        json["stock_code"] = stock_code
        return HttpUtils.kobeCreate(ApiService::class.java).orderGets(body(json))
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Passes order_id and cursor straight to the service, so no map or body is built here.
     */
    fun orderRecords(order_id: Int, cursor: Long): Observable<Records> {
        return HttpUtils.kobeCreate(ApiService::class.java).orderRecords(order_id, cursor)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends the record id with its real_num as a JSON body, and the reply is parsed as a
     * ScanRecord.
     */
    fun modifyRecord(id: Int, real_num: Int): Observable<ScanRecord> {
        val json = JSONObject()
        json["id"] = id
        json["real_num"] = real_num
        return HttpUtils.kobeCreate(ApiService::class.java).modifyRecord(body(json))
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Shared by scanRecord and modifyRecord: serialises the object with fastjson and labels the
     * body as UTF-8 JSON.
     */
    private fun body(json: JSONObject): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(json))
    }
}
