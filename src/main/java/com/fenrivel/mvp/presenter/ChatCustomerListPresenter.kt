/*
 * Requests the customer list and sends chat messages through the model, showing loading first and
 * passing the list, sent message or failure to the view. Each method checks the view before
 * working and gives its disposable to addSubscription once subscribed.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ChatCustomerListContract
import com.fenrivel.mvp.model.ChatCustomerListModel
import io.reactivex.functions.Consumer

class ChatCustomerListPresenter : BasePresenter<ChatCustomerListContract.View>(), ChatCustomerListContract.Presenter {
    /**
     * Created on first use, so it is shared by getCustomerList and sendMessage.
     */
    private val mModel: ChatCustomerListModel by lazy { ChatCustomerListModel() }

    override fun getCustomerList() {
        checkViewAttached()
        mRootView?.showLoading()

        val disposable = mModel.getCustomerList().subscribe(Consumer { list ->
            mRootView?.apply {
                dismissLoading()
                showSuccess(list)
            }
        }, Consumer {
            // LogUtils.e runs inside the apply block, so a failure is neither shown nor logged
            // when mRootView is null.
            mRootView?.apply {
                showError()
                LogUtils.e(it)
            }
        })

        addSubscription(disposable)
    }

    override fun sendMessage(to_customers: String, msg_type: String, content: String) {
        checkViewAttached()
        mRootView?.showLoading()

        // The three arguments go to the model unchanged; success hides loading and then calls
        // showSendMsgSuccess.
        val disposable = mModel.sendMessage(to_customers, msg_type, content).subscribe(Consumer { message ->
            mRootView?.apply {
                dismissLoading()
                showSendMsgSuccess(message)
            }
        }, Consumer {
            mRootView?.apply {
                showSendMsgError()
                LogUtils.e(it)
            }
        })

        addSubscription(disposable)
    }
}
