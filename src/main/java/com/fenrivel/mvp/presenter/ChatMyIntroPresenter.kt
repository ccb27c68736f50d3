/*
 * Fetches the user's own intro from the model and passes it or a failure to the view, showing
 * loading first and registering the resulting disposable through addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ChatMyIntroContract
import com.fenrivel.mvp.model.ChatMyIntroModel
import io.reactivex.functions.Consumer

class ChatMyIntroPresenter : BasePresenter<ChatMyIntroContract.View>(), ChatMyIntroContract.Presenter {
    private val mModel: ChatMyIntroModel by lazy { ChatMyIntroModel() }

    override fun myIntro() {
        checkViewAttached()
        mRootView?.showLoading()

        // Success dismisses loading and then shows the intro, while failure shows an error and
        // logs it only when the view is non-null.
        val disposable = mModel.myIntro().subscribe(Consumer { intro ->
            mRootView?.apply {
                dismissLoading()
                showSuccess(intro)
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
