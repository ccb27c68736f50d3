/*
 * Queries order records filtered by customer, status, old_type and a begin_dt to end_dt range,
 * paged by last_id, through a lazily built model, and reports them to the attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.OrderRecordContract
import com.fenrivel.mvp.model.OrderRecordModel

class OrderRecordPresenter : BasePresenter<OrderRecordContract.View>(), OrderRecordContract.Presenter {

    private val mModel: OrderRecordModel by lazy {
        OrderRecordModel()
    }

    /**
     * All six arguments reach the model in the same order. A result dismisses loading and is
     * passed to showSuccess, while a failure calls showError and logs the throwable.
     */
    override fun getOrderList(customer_id: String, status: String, old_type: String, begin_dt: String, end_dt: String, last_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
                mModel.getOrderList(customer_id, status, old_type, begin_dt, end_dt, last_id)
                        .subscribe({ list ->
                            mRootView?.run {
                                dismissLoading()
                                showSuccess(list)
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
