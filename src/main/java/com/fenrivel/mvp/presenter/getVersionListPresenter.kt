/*
 * Fetches a version list keyed by last_id. It follows the same order as the other presenters:
 * check the view, show loading, subscribe, then pass the disposable to addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.GetVersionListContract
import com.fenrivel.mvp.model.getVersionListModel

class getVersionListPresenter :BasePresenter<GetVersionListContract.View>(), GetVersionListContract.Presenter{

    private val mModel: getVersionListModel by lazy {
        getVersionListModel()
    }

    /**
     * last_id is forwarded to the model as is, and this presenter keeps no paging state of its
     * own.
     */
    override fun getVersionList(last_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getVersionList(last_id).subscribe({ list ->
            mRootView?.apply {
                dismissLoading()
                showSuccess(list)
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
