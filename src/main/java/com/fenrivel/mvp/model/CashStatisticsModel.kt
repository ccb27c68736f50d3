/*
 * Requests Summary/Statistics through HttpUtils.create and returns the reply as a Statistics
 * Observable after the SchedulerUtils.ioToMain transformer.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.Statistics
import com.fenrivel.baselib.scheduler.SchedulerUtils
import io.reactivex.Observable

class CashStatisticsModel {
    fun getStatistics(date_type: String, date_value: String): Observable<Statistics> {

        val params = hashMapOf<String?, String?>()
        val parameter = hashMapOf<String?, String?>()

        params["m"] = "Summary"
        params["a"] = "Statistics"
        // date_type and date_value are passed through as given, so their format is set by callers.
        parameter["date_type"] = date_type
        parameter["date_value"] = date_value

        return HttpUtils.create(ApiService::class.java).Statistics(params, parameter)
                .compose(SchedulerUtils.ioToMain())
    }
}
