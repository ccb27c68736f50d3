/*
 * Contract for an order detail screen: GetOrderDetail takes an order_id, and the view receives the
 * Detail bean or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Detail

interface OrderDetailContract {
    interface View : IBaseView {
        fun showSuccess(res: Detail)

        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun GetOrderDetail(order_id: String)
    }
}
