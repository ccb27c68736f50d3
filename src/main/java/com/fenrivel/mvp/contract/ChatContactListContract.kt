/*
 * Declares the recent-contacts contract: getLastContactList takes a keyword string, and the view
 * receives a ChatList or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.ChatList

interface ChatContactListContract {
    interface View : IBaseView {
        fun showSuccess(res: ChatList)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getLastContactList(keyword: String)
    }
}
