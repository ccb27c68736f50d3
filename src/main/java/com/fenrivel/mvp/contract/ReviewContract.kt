/*
 * Contract for the review order list: all four of the presenter's filters default to empty
 * strings, and the view receives a Review result or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Review

interface ReviewContract {
    interface View : IBaseView {
        fun showSuccess(res: Review)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getReviewOrderList(
            last_id: String = "", status: String = "", admin_user_id: String = "", date_id: String = ""
        )
    }
}
