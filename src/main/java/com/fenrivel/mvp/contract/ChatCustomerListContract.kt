/*
 * Declares the customer-picker chat contract: the presenter loads a ChatCustomerList and sends a
 * message, and the view has separate success and error callbacks for the list and for the send.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.ChatCustomerList
import com.fenrivel.mvp.model.bean.Message

interface ChatCustomerListContract {
    interface View : IBaseView {
        fun showSuccess(res: ChatCustomerList)
        fun showError()
        fun showSendMsgSuccess(res: Message)

        fun showSendMsgError()
    }

    interface Presenter : IPresenter<View> {
        fun getCustomerList()

        /**
         * All three arguments are required strings; to_customers is passed as one string, not a
         * list.
         */
        fun sendMessage(to_customers: String, msg_type: String, content: String)
    }
}
