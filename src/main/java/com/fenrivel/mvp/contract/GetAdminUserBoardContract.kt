/*
 * Declares the staff board contract: getAdminUserBoard takes admin_user_id and date_type, and the
 * view receives a StatisDetail or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.StatisDetail

interface GetAdminUserBoardContract {
    interface View : IBaseView {
        fun showSuccess(statisDetail: StatisDetail)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getAdminUserBoard(admin_user_id: String, date_type : String)
    }
}
