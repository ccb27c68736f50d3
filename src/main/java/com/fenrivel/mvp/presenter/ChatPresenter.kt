/*
 * Loads a customer's chat history, sends chat messages and fetches an image token by subscribing
 * to ChatModel streams and passing each result or failure to the attached ChatContract.View. Every
 * subscription is handed to addSubscription. View callbacks go through safe calls, so if no view
 * is attached when a result arrives, they do nothing.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ChatContract
import com.fenrivel.mvp.model.ChatModel

class ChatPresenter : BasePresenter<ChatContract.View>(), ChatContract.Presenter {

    /**
     * Kotlin's lazy delegate creates the model on first use and reuses it for every later request.
     */
    private val mModel: ChatModel by lazy { ChatModel() }

    override fun getMessageList(customer_id: String, last_id: String) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            mModel.getMessageList(customer_id, last_id).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    showSuccess(it)
                }
            }, {
                mRootView?.apply {
                    showError()
                    // Logging sits inside the apply block, so a failure is only logged while a
                    // view is attached.
                    LogUtils.e(it)
                }
            })
        )
    }

    override fun sendMessage(to_customers: String, msg_type: String, content: String, uuid: String) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            mModel.sendMessage(to_customers, msg_type, content, uuid).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    showSendMsgSuccess(it)
                }
            }, {
                mRootView?.apply {
                    showSendMsgError()
                    LogUtils.e(it)
                }
            })
        )
    }


    /**
     * No loading indicator is shown for the token request, and on failure the only effect is the
     * log call.
     */
    override fun getImgToken() {
        checkViewAttached()
        addSubscription(
            mModel.getImgToken().subscribe({
                mRootView?.showImgTokenSuccess(it)
            }, {
                mRootView?.apply {

                    LogUtils.e(it)
                }
            })
        )
    }

}
