/*
 * Drives the showcase screen with three requests. Each method checks that the view is attached,
 * starts a request on the model and sends the result or error back to the view. The callbacks read
 * mRootView with a safe call, so a null view just skips the update. Each returned disposable is
 * passed to addSubscription so the base presenter holds it.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.WindowContract
import com.fenrivel.mvp.model.WindowModel

class WindowPresenter : BasePresenter<WindowContract.View>(), WindowContract.Presenter {

    /**
     * The model is built on first use, so a presenter that never makes a request creates no model.
     */
    private val mModel: WindowModel by lazy {
        WindowModel()
    }

    override fun getShowcaseList() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getShowcaseList().subscribe({ dataBean ->
            mRootView?.apply {
                dismissLoading()
                showcaseListSuccess(dataBean)
            }
        }) { e ->
            mRootView?.apply {
                showcaseListError()
                LogUtils.e(e)
            }
        }
        addSubscription(disposable)
    }

    /**
     * Unlike the other two requests, this one shows no loading indicator.
     */
    override fun updateOnlineShowcaseName(online_showcase_name: String) {
        checkViewAttached()
        val disposable = mModel.updateOnlineShowcaseName(online_showcase_name).subscribe({ json ->
            mRootView?.apply {
                showcaseNameSuccess(json)
            }
        }) { e ->
            mRootView?.apply {
                showcaseNameError()
                LogUtils.e(e)
            }
        }
        addSubscription(disposable)
    }

    override fun deleteShowcase(ids: String) {
        checkViewAttached()
        mRootView?.apply {
            showLoading()
        }
        val disposable = mModel.deleteShowcase(ids).subscribe({ json ->
            mRootView?.apply {
                dismissLoading()
                showDeletecase(json)
            }
        }) { e ->
            mRootView?.apply {
                showDeletecaseError()
                LogUtils.e(e)
            }
        }
        addSubscription(disposable)
    }
}
