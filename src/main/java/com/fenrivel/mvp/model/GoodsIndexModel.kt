/*
 * Fetches the goods home page statistics with a single Goods/GetIndex request and delivers the
 * parsed GoodsIndex through SchedulerUtils.ioToMain.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.GoodsIndex
import io.reactivex.Observable

class GoodsIndexModel {

    /**
     * 获得商品首页数据统计
     */

    fun getGoodsIndex(): Observable<GoodsIndex> {
        val commonParams = HashMap<String, String>()
        // params stays empty, so only the m/a pair is sent.
        val params = HashMap<String, String>()
        commonParams["m"] = "Goods"
        commonParams["a"] = "GetIndex"
        return HttpUtils.create(ApiService::class.java).getGoodsIndex(commonParams, params).compose(SchedulerUtils.ioToMain())
    }
}
