/*
 * Declares the chat intro contract: myIntro takes no arguments, and the view receives a ChatIntro
 * or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.ChatIntro

interface ChatMyIntroContract {
    interface View : IBaseView {
        fun showSuccess(res: ChatIntro)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun myIntro()
    }
}
