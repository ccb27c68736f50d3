/*
 * Declares the chat screen contract: the presenter loads messages by customer_id and last_id,
 * sends messages and fetches an image token. The view has separate success callbacks for the
 * message list, a sent Message and the ImgToken.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.ChatMessage
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.Message

interface ChatContract {
    interface View : IBaseView {
        fun showSuccess(res: ChatMessage)
        fun showError()
        fun showImgTokenSuccess(res: ImgToken)

        fun showSendMsgSuccess(res: Message)
        fun showSendMsgError()
    }

    interface Presenter : IPresenter<View> {
        fun getMessageList(customer_id: String, last_id: String)
        /**
         * uuid defaults to an empty string, so callers may pass only the recipients, msg_type and
         * content.
         */
        fun sendMessage(to_customers: String, msg_type: String, content: String, uuid: String = "")
        fun getImgToken()
    }
}
