/*
 * Loads message templates from a lazily created model and passes the data or a failure to the
 * view, showing loading while the request runs and registering the subscription through
 * addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ChatMessageTemplateContract
import com.fenrivel.mvp.model.ChatMessageTemplateModel
import io.reactivex.functions.Consumer

class ChatMessageTemplatePresenter : BasePresenter<ChatMessageTemplateContract.View>(),
        ChatMessageTemplateContract.Presenter {

    private val mModel: ChatMessageTemplateModel by lazy { ChatMessageTemplateModel() }

    override fun getMessageTemplateList() {
        checkViewAttached()
        mRootView?.showLoading()

        // Each callback uses mRootView with a safe call, so nothing reaches the view when the
        // reference is null.
        val disposable = mModel.getMessageTemplateList().subscribe(Consumer { data ->
            mRootView?.apply {
                dismissLoading()
                showSuccess(data)
            }
        }, Consumer {
            mRootView?.apply {
                showError()
                LogUtils.e(it)
            }
        })

        addSubscription(disposable)
    }
}
