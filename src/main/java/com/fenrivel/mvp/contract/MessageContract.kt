/*
 * Contract for the push-message screen: the presenter pages the push log and the view receives a
 * PushMessage or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.PushMessage

interface MessageContract {
    interface View : IBaseView {
        fun showSuccess(msg: PushMessage)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getPushLog(type: String = "2", last_id: String)
    }
}
