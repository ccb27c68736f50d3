/*
 * Fetches the loss list for an order and submits a loss-over action for an order id, both through
 * one lazily created GetLossListModel. Each method shows loading and dismisses it on success.
 * Results go to separate View callbacks so the list load and the action are reported apart, and
 * each disposable goes to addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.GetLossListContract
import com.fenrivel.mvp.model.GetLossListModel

class GetLossListPresenter : BasePresenter<GetLossListContract.View>(), GetLossListContract.Presenter {
    private val mModel: GetLossListModel by lazy { GetLossListModel() }

    override fun getLossList(order_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getLossList(order_id)
                .subscribe({ loss ->
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(loss)
                    }
                }, { e ->
                    mRootView?.run {
                        showError()
                        LogUtils.e(e)
                    }
                })
        addSubscription(disposable)
    }

    override fun stockLossoverOrder(order_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // Uses showLossSuccess and showLossError instead of showSuccess and showError, so this
        // action's outcome reaches the view through callbacks other than those getLossList uses.
        val disposable = mModel.stockLossoverOrder(order_id)
                .subscribe({ json ->
                    mRootView?.run {
                        dismissLoading()
                        showLossSuccess(json)
                    }
                }, { e ->
                    mRootView?.run {
                        showLossError()
                        LogUtils.e(e)
                    }
                })
        addSubscription(disposable)
    }
}
