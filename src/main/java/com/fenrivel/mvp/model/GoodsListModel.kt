/*
 * Builds the network requests for a filtered goods search and for adding goods to a showcase. Each
 * method fills a fresh route map with the m and a entries plus a separate params map. It passes
 * both to the ApiService from HttpUtils.create and applies SchedulerUtils.ioToMain() to the
 * result. No state is kept, so calls may come in any order.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.GoodsList
import io.reactivex.Observable

class GoodsListModel {

    fun getSearchGoods(last_id: String, search_code: String, search_list: String, kg_order: String, update_order: String, label_order: String): Observable<GoodsList> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "Goods"
        route["a"] = "SearchGoods"
        params["last_id"] = last_id//商品ID
        // The search_code argument is sent under the key stock_code, so renaming the Kotlin
        // parameter does not change the key the server receives.
        params["stock_code"] = search_code//搜索参数货号
        params["search_list"] = search_list//高级筛选参数 全部0公价1默价2一口价3批发价4指定价5永久价格6借入价7低价8租赁9电商10回收11寄售
        params["kg_order"] = kg_order//克重 0全部 1降序 2升序
        params["update_order"] = update_order//更新时间 0不限 1降序 2升序
        params["label_order"] = label_order//标签 0全部 1入库时间升序 2入库时间降序
        return HttpUtils.create(ApiService::class.java)
                .getSearchGoods(route, params)
                .compose(SchedulerUtils.ioToMain())
    }

    fun addShowcase(ids: String): Observable<BaseJson> {
        val route = HashMap<String, String>()
        val params = HashMap<String, String>()
        route["m"] = "User"
        route["a"] = "AddShowcase"
        params["ids"] = ids
        return HttpUtils.create(ApiService::class.java)
                .addShowcase(route, params)
                .compose(SchedulerUtils.ioToMain())
    }
}
