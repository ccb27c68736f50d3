/*
 * Loads the user's index data through UserIndexModel, showing loading before the request and
 * passing the result or the error to the attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.UserIndexContract
import com.fenrivel.mvp.model.UserIndexModel

class UserIndexPresenter : BasePresenter<UserIndexContract.View>(), UserIndexContract.Presenter {
    private val mModel: UserIndexModel by lazy {
        UserIndexModel()
    }

    /**
     * If mRootView is null, the request still runs, but its result is never shown and its error is
     * neither shown nor logged, because LogUtils.e sits inside run.
     */
    override fun getUserIndex() {
        mRootView?.showLoading()
        val disposable = mModel.getUserIndex()
                .subscribe({
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(it)
                    }
                }, {
                    mRootView?.run {
                        showError()
                        LogUtils.e(it)
                    }
                }
                )
        addSubscription(disposable)
    }
}
