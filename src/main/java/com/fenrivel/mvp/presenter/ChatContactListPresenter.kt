/*
 * Fetches recent contacts matching a keyword from the model and passes the list or a failure to
 * the attached view, registering the subscription with the base presenter through addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ChatContactListContract
import com.fenrivel.mvp.model.ChatContactListModel
import io.reactivex.functions.Consumer

class ChatContactListPresenter : BasePresenter<ChatContactListContract.View>(), ChatContactListContract.Presenter {
    private val mModel: ChatContactListModel by lazy { ChatContactListModel() }

    override fun getLastContactList(keyword: String) {
        checkViewAttached()
        // No loading indicator is shown, so success and failure only call showSuccess or
        // showError.
        val disposable = mModel.getLastContactList(keyword).subscribe(Consumer { list ->
            mRootView?.showSuccess(list)
        }, Consumer {
            mRootView?.apply {
                showError()
                LogUtils.e(it)
            }
        })

        addSubscription(disposable)
    }
}
