/*
 * Requests one admin user's board data from a lazily built GetAdminUserBoardModel. The result goes
 * to the view's showSuccess, or on failure the error is logged and showError is called. The
 * disposable is registered through addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.GetAdminUserBoardContract
import com.fenrivel.mvp.model.GetAdminUserBoardModel

class GetAdminUserBoardPresenter : BasePresenter<GetAdminUserBoardContract.View>(), GetAdminUserBoardContract.Presenter {
    private val mModel: GetAdminUserBoardModel by lazy { GetAdminUserBoardModel() }

    /**
     * admin_user_id and date_type are passed to the model unchanged.
     */
    override fun getAdminUserBoard(admin_user_id: String, date_type: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getAdminUserBoard(admin_user_id, date_type)
                .subscribe({ detail ->
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(detail)
                    }
                }, { e ->
                    mRootView?.run {
                        // The error path also calls dismissLoading, so the indicator shown above
                        // is cleared however the request ends.
                        dismissLoading()
                        showError()
                        LogUtils.e(e)
                    }
                })
        addSubscription(disposable)
    }
}
