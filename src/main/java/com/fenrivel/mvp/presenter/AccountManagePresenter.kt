/*
 * Connects the account screen to AccountManageModel. Each action checks that a view is attached,
 * subscribes to the model's Observable, and forwards the result or failure to mRootView, logging
 * the Throwable. Every Disposable is passed to addSubscription. Each call on the view goes through
 * a safe call, so nothing reaches a null view. Only the logout request shows a loading indicator
 * before it starts.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.AccountManageContract
import com.fenrivel.mvp.model.AccountManageModel

/**
 * Presenter层的实现 M端数据--》M--》P层--》（回调成功/失败） -》V层
 */
class AccountManagePresenter : BasePresenter<AccountManageContract.View>(), AccountManageContract.Presenter {
    /**
     * by lazy模式实例化 Model
     */
    private val mModel: AccountManageModel by lazy {
        AccountManageModel()
    }

    /**
     * 请求 img token
     */
    override fun getImgToken() {
        checkViewAttached()
        val disposable = mModel.getImgToken()
                .subscribe({
                    mRootView?.showImgTokenSuccess(it)
                }, {
                    mRootView?.apply {
                        showImgTokenError()
                        // LogUtils.e sits inside apply, so the error is logged only while
                        // mRootView is not null.
                        LogUtils.e(it)
                    }
                })
        addSubscription(disposable)
    }

    override fun uploadImg(head_ico_url: String) {
        checkViewAttached()
        val disposable = mModel.uploadImage(head_ico_url)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.showUploadImgSuccess(it)
                }, {
                    mRootView?.apply {
                        showUploadImgError()
                        LogUtils.e(it)
                    }
                })
        addSubscription(disposable)
    }

    override fun getServerLogout() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getServerLogout()
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.showSuccess(it)
                }, {
                    mRootView?.apply {
                        showError()
                        LogUtils.e(it)
                    }
                })
        addSubscription(disposable)
    }


}
