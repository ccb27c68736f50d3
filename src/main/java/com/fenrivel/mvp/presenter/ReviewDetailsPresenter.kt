/*
 * Fetches an order's review details and submits a review decision, each through the lazily built
 * ReviewDetailsModel, subscribing to the returned stream and routing the result to the attached
 * view. Both requests follow the same sequence: attachment check, loading indicator, subscription,
 * then handing the Disposable to the base presenter through addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.net.bean.ReviewDetails
import com.fenrivel.mvp.contract.ReviewDetailsContract
import com.fenrivel.mvp.model.ReviewDetailsModel

class ReviewDetailsPresenter :
        BasePresenter<ReviewDetailsContract.View>(),
        ReviewDetailsContract.Presenter {

    /**
     * Created on the first request, not when the presenter is constructed.
     */
    private val mModel by lazy {
        ReviewDetailsModel()
    }

    override fun getOrderCheckDetail(order_id: String, order_type_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // subscribe takes a success callback and an error callback and returns the Disposable kept
        // below; both callbacks go through mRootView?. so they do nothing once the view reference
        // is null.
        val disposable = mModel.getOrderCheckDetail(order_id, order_type_id).subscribe(
                { details: ReviewDetails ->
                    mRootView?.apply {
                        dismissLoading()
                        showSuccess(details)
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

    /**
     * The four arguments go to the model unchanged, and the plain BaseJson reply goes to
     * showConfirmOrderSuccess instead of showSuccess.
     */
    override fun getReviewConfirmOrder(order_id: String, order_type_id: String, type: String, audit_info: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getReviewConfirmOrder(order_id, order_type_id, type, audit_info).subscribe(
                { json: BaseJson ->
                    mRootView?.apply {
                        dismissLoading()
                        showConfirmOrderSuccess(json)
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
