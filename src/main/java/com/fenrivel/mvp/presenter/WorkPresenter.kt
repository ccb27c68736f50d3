/*
 * Loads the menu list. getsMenus shows loading and subscribes to the model's request. On success
 * it hides loading and passes the menus to the view. On failure it shows the error state and logs
 * the throwable.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.WorkContract
import com.fenrivel.mvp.model.WorkModel

class WorkPresenter :BasePresenter<WorkContract.View>(), WorkContract.Presenter {

    private val mModel: WorkModel by lazy {
        WorkModel()
    }

    override fun getsMenus() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getsMenus().subscribe({ menus  ->
            mRootView?.apply {
                dismissLoading()
                showSuccess(menus)
            }
        }) { e ->
            mRootView?.apply {
                showError()
                LogUtils.e(e)
            }
        }
        addSubscription(disposable)
    }
}
