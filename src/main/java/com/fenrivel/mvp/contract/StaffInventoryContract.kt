/*
 * Contract for a staff inventory query keyed by a shop search id and a date type and value, whose
 * result is a Settlement or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.Settlement

interface StaffInventoryContract {
    interface View : IBaseView {
        fun showSuccess(res: Settlement)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getInventory(merchant_shop_search_id: String, date_type: String, date_value: String)
    }
}
