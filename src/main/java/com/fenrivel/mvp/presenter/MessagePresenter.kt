/*
 * Requests push-log messages through a lazily built model and reports the outcome to the attached
 * view. Loading is shown first, and then the success or error callback dismisses it and shows
 * either the message or an error.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.MessageContract
import com.fenrivel.mvp.model.MessageModel

class MessagePresenter : BasePresenter<MessageContract.View>(), MessageContract.Presenter {

    private val mModel: MessageModel by lazy {
        MessageModel()
    }

    override fun getPushLog(type: String, last_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(mModel.getPushLog(type, last_id)
                .subscribe({ message ->
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(message)
                    }
                }, { e ->
                    mRootView?.run {
                        dismissLoading()
                        showError()
                        LogUtils.e(e)
                    }
                }))
    }
}
