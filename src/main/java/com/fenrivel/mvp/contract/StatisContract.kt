/*
 * Contract for the shop sales board, queried by date type and value, with the view receiving
 * Statis data or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Statis

interface StatisContract {
    interface View : IBaseView {
        fun showSuccess(res: Statis)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getShopSaleBoard(date_type: String, date_value: String)
    }
}
