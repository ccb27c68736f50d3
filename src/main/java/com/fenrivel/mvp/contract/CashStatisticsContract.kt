/*
 * Declares the cash statistics contract: getStatistics takes date_type and date_value as strings,
 * and the view receives a Statistics result or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.Statistics

interface CashStatisticsContract {
    interface View : IBaseView {
        fun showSuccess(res: Statistics)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getStatistics(date_type: String, date_value: String)
    }
}
