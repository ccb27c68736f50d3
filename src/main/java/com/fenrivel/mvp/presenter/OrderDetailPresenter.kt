/*
 * Fetches the detail of one order by order_id through a lazily built model and shows it on the
 * attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.OrderDetailContract
import com.fenrivel.mvp.model.OrderDetailModel

class OrderDetailPresenter : BasePresenter<OrderDetailContract.View>(), OrderDetailContract.Presenter {

    private val mModel: OrderDetailModel by lazy {
        OrderDetailModel()
    }

    /**
     * Shows loading, subscribes to the model's result and registers the subscription. On success,
     * loading is dismissed and the view receives the detail; on failure, the view shows an error
     * and the throwable is logged.
     */
    override fun GetOrderDetail(order_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
                mModel.GetOrderDetail(order_id)
                        .subscribe({ detail ->
                            mRootView?.run {
                                dismissLoading()
                                showSuccess(detail)
                            }
                        }, { e ->
                            mRootView?.run {
                                showError()
                                LogUtils.e(e)
                            }
                        })
        )
    }
}
