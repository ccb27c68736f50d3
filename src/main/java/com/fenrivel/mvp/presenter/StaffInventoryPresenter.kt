/*
 * Loads staff inventory for one shop search id and a date filter through StaffInventoryModel, and
 * hands the result or the failure to the attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.StaffInventoryContract
import com.fenrivel.mvp.model.StaffInventoryModel

/**
 * description: PresenterO层
 */
class StaffInventoryPresenter : BasePresenter<StaffInventoryContract.View>(), StaffInventoryContract.Presenter {
    private val mModel: StaffInventoryModel by lazy {
        StaffInventoryModel()
    }

    override fun getInventory(merchant_shop_search_id: String, date_type: String, date_value: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // The request is built, subscribed and passed to addSubscription in a single expression;
        // all three String filters reach the model unchanged.
        addSubscription(mModel.getInventory(merchant_shop_search_id, date_type, date_value)
                .subscribe({
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(it)
                    }
                }, {
                    // On failure, showError runs and the throwable is logged, but only while
                    // mRootView is non-null.
                    mRootView?.run {
                        showError()
                        LogUtils.e(it)
                    }
                }))
    }
}
