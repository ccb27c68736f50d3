/*
 * Handles an inventory check screen with two requests to a lazily created InventoryCheckModel:
 * submitting a check order and saving an order. Check requests use the normal loading indicator.
 * Saves use separate update loading, success and error callbacks on the view, so the screen can
 * tell the two requests apart.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.InventoryCheckContract
import com.fenrivel.mvp.model.InventoryCheckModel
import com.fenrivel.mvp.model.bean.CheckOrder
import java.util.ArrayList

class InventoryCheckPresenter : BasePresenter<InventoryCheckContract.View>(),
    InventoryCheckContract.Presenter {
    private val mModel: InventoryCheckModel by lazy {
        InventoryCheckModel()
    }

    /**
     * tag is not sent to the model; it only picks which view callback receives the result.
     */
    override fun getInventoryCheckOrder(
        order_id: String,
        loss_list: ArrayList<CheckOrder.DataBean.ListBean>,
        tag: String
    ) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            mModel.getInventoryCheckOrder(order_id, loss_list).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    // Exact string match: tag "1" routes the result to showCheckSuccess, and any
                    // other value, such as "2", routes it to showSuccess.
                    if (tag == "1") {
                        showCheckSuccess(it)
                    } else {
                        showSuccess(it)
                    }
                }
            }, {
                mRootView?.apply {
                    showError()
                    LogUtils.e(it)
                }
            })
        )
    }

    /**
     * Only the update variants of the loading and result callbacks are used here, so a save never
     * touches the check request's indicator.
     */
    override fun getInventorySaveOrder(
        order_id: String,
        type: String,
        code_list: ArrayList<CheckOrder.DataBean.ListBean>
    ) {
        checkViewAttached()

        mRootView?.showUpdateLoading()
        addSubscription(
            mModel.getInventorySaveOrder(order_id, type, code_list)
                .subscribe({
                    mRootView?.apply {
                        dismissUpdateLoading()
                        showUpdateSuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        showUpdateError()
                        LogUtils.e(it)
                    }
                })
        )
    }
}
