/*
 * Loads review orders for the given filters through ReviewModel and hands the Review result to the
 * view, following the same check, loading, subscribe and addSubscription sequence as the other
 * presenters.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ReviewContract
import com.fenrivel.mvp.model.ReviewModel
import com.fenrivel.mvp.model.bean.Review

class ReviewPresenter :
        BasePresenter<ReviewContract.View>(),
        ReviewContract.Presenter {

    private val mModel by lazy {
        ReviewModel()
    }

    override fun getReviewOrderList(last_id: String, status: String, admin_user_id: String, date_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // The four strings go to the model unchanged; on failure the error is logged and showError
        // is called, and both callbacks are skipped if mRootView is null.
        val disposable = mModel.getReviewOrderList(last_id, status, admin_user_id, date_id).subscribe(
                { review: Review ->
                    mRootView?.apply {
                        dismissLoading()
                        showSuccess(review)
                    }
                },
                { e ->
                    mRootView?.apply {
                        showError()
                        LogUtils.e(e)
                    }
                }
        )
        addSubscription(disposable)
    }

}
