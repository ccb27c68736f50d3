/*
 * Saves edited customer fields and fetches the data the add-customer form needs, each through a
 * lazily created EditCustomerModel. Each method shows loading first and dismisses it on success.
 * Results go to separate View callbacks, and each disposable goes to addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.EditCustomerContract
import com.fenrivel.mvp.model.EditCustomerModel

class EditCustomerPresenter : BasePresenter<EditCustomerContract.View>(), EditCustomerContract.Presenter {
    private val mModel: EditCustomerModel by lazy { EditCustomerModel() }

    override fun getServerAddCustomer(map: HashMap<String, String>) {
        checkViewAttached()
        mRootView?.showLoading()
        // The map is forwarded as is to the model's getServerEditCustomer, and the json result
        // goes to showSuccess.
        val disposable = mModel.getServerEditCustomer(map)
                .subscribe({ json ->
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(json)
                    }
                }, { e ->
                    mRootView?.run {
                        LogUtils.e(e)
                        showError()
                    }
                })
        addSubscription(disposable)
    }

    override fun getAddCustomerInfo() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getAddCustomerInfo().subscribe({info ->
            mRootView?.run {
                dismissLoading()
                showInfoSuccess(info)
            }
        },{ e ->
            mRootView?.run {
                LogUtils.e(e)
                // Failures here use showInfoError rather than showError, so the view can tell a
                // failed form load apart from a failed save.
                showInfoError()
            }
        })
        addSubscription(disposable)
    }
}
