/*
 * Declares the coupon-sharing chat contract: the presenter loads a ChatCouponList and sends a
 * message, and the view has separate success and error callbacks for the list and for the send.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.ChatCouponList
import com.fenrivel.mvp.model.bean.Message

interface ChatCouponListContract {
    interface View : IBaseView {
        fun showSuccess(res: ChatCouponList)
        fun showError()
        fun showSendMsgSuccess(res: Message)
        fun showSendMsgError()
    }

    interface Presenter : IPresenter<View> {
        fun getCouponList()
        /**
         * Unlike ChatContract.sendMessage, this one has no uuid parameter, so all three strings
         * are required.
         */
        fun sendMessage(to_customers: String, msg_type: String, content: String)
    }
}
