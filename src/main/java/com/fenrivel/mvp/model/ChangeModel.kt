/*
 * Sends one change request through HttpUtils.create and ApiService.ChangeMerchantShop and returns
 * a Change Observable; the "m" and "a" strings go out exactly as written.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Change
import io.reactivex.Observable

class ChangeModel {
    fun changeMerchantShop(search_merchant_code: String, chagne_merchant_shop_name: String): Observable<Change> {
        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "User "
        params["a"] = "changeMerchantShop "
        // The search_merchant_code argument is sent under the key chagne_merchant_shop_id, so
        // callers must pass that value in this position.
        parameter["chagne_merchant_shop_id"] = search_merchant_code
        parameter["chagne_merchant_shop_name"] = chagne_merchant_shop_name

        return HttpUtils.create(ApiService::class.java).ChangeMerchantShop(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
