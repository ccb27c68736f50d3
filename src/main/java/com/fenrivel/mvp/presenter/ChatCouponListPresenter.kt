/*
 * Loads a coupon list and sends a chat message through a lazily created model, reporting each
 * outcome to the view. Both methods take the same steps: check the view, show loading, subscribe,
 * then hand the disposable to addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ChatCouponListContract
import com.fenrivel.mvp.model.ChatCouponListModel
import io.reactivex.functions.Consumer

class ChatCouponListPresenter : BasePresenter<ChatCouponListContract.View>(), ChatCouponListContract.Presenter {
    /**
     * Created on first access by either method, then reused for the presenter's lifetime.
     */
    private val mModel: ChatCouponListModel by lazy { ChatCouponListModel() }

    override fun getCouponList() {
        checkViewAttached()
        mRootView?.showLoading()

        val disposable = mModel.getCouponList().subscribe(Consumer { list ->
            mRootView?.apply {
                dismissLoading()
                showSuccess(list)
            }
        }, Consumer {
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

        // Success dismisses loading before showing the sent message, while failure calls
        // showSendMsgError and logs only when the view reference is non-null.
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
