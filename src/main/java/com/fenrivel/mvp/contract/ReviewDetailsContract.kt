/*
 * Contract for reviewing one order: the presenter loads its ReviewDetails and can confirm it, both
 * calls keyed by order_id and order_type_id, and each outcome has its own view callback.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.net.bean.ReviewDetails

interface ReviewDetailsContract {
    interface View : IBaseView {
        fun showSuccess(res: ReviewDetails)
        fun showError()
        fun showConfirmOrderSuccess(res: BaseJson)
        fun showConfirmOrderError()
    }

    interface Presenter : IPresenter<View> {
        fun getOrderCheckDetail(order_id: String, order_type_id: String)
        fun getReviewConfirmOrder(order_id: String, order_type_id: String, type: String, audit_info: String = "")
    }
}
