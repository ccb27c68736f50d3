/*
 * Declares the message template contract: getMessageTemplateList takes no arguments, and the view
 * receives a ChatTemplate or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.ChatTemplate

interface ChatMessageTemplateContract {
    interface View : IBaseView {
        fun showSuccess(res: ChatTemplate)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getMessageTemplateList()

    }
}
