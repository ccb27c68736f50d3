/*
 * Handles a maintenance list screen with two requests. getMaintenanceManage loads entries by
 * lastId and status, and getServerModifyServicing sends a status and pay amount change for one
 * order. Both show loading, subscribe to MaintenanceManageModel and pass the result or a failure
 * callback to the view, logging the throwable while a view is attached.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.MaintenanceManageContract
import com.fenrivel.mvp.model.MaintenanceManageModel
import io.reactivex.disposables.Disposable

class MaintenanceManagePresenter : BasePresenter<MaintenanceManageContract.View>(), MaintenanceManageContract.Presenter {

    private val mModel: MaintenanceManageModel by lazy {
        MaintenanceManageModel()
    }

    /**
     * The interface name differs from the model's getModifyServicing. All three arguments are
     * passed through unchanged and are not validated here.
     */
    override fun getServerModifyServicing(orderId:String,status: String, pay_amount: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable: Disposable =
            mModel.getModifyServicing(orderId,status,pay_amount)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        showModifySuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        showModifyError()
                        LogUtils.e(it)
                    }
                })


        addSubscription(disposable)
    }

    override fun getMaintenanceManage(lastId: String, status: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable: Disposable =
                mModel.getMaintenanceManageIndex(lastId, status)
                        .subscribe({
                            mRootView?.apply {
                                dismissLoading()
                                showSuccess(it)
                            }
                        }, {
                            // As in the modify path, failure calls an error method without
                            // dismissLoading, and nothing runs at all if the view is gone.
                            mRootView?.apply {
                                showError()
                                LogUtils.e(it)
                            }
                        })


        addSubscription(disposable)
    }
}
