/*
 * Contract for the order record list, whose presenter reports filtered OrderList results, or an
 * error, to the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.OrderList

interface OrderRecordContract {
    interface View : IBaseView {
        fun showSuccess(order: OrderList)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        /**
         * Each filter defaults to an empty string, so Kotlin callers name only the ones they set,
         * while Java callers must pass all six.
         */
        fun getOrderList(
            customer_id: String = "",
            status: String = "",
            old_type: String = "",
            begin_dt: String = "",
            end_dt: String = "",
            last_id: String = ""
        )
    }
}
