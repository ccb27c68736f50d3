/*
 * Contract for the user home screen: a single request with no parameters, whose UserIndex result
 * or error goes to the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.UserIndex

interface UserIndexContract {
    interface View : IBaseView {
        fun showSuccess(user: UserIndex)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getUserIndex()
    }
}
