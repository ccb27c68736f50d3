/*
 * Drives a customer detail screen: it sends a modify request, adds a log entry, loads customer
 * info and loads multi records. Each request subscribes to a CustomerDetailModel stream registered
 * through addSubscription. Success calls a view method specific to that request. Failures of the
 * first three requests share showError, while the record request uses showRecordError.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.CustomerDetailContract
import com.fenrivel.mvp.model.CustomerDetailModel

class CustomerDetailPresenter : BasePresenter<CustomerDetailContract.View>(),
    CustomerDetailContract.Presenter {


    private val mModel: CustomerDetailModel by lazy { CustomerDetailModel() }

    /**
     * Loading is shown before subscribing, and the success path hides it with dismissLoading
     * before calling showModifySuccess.
     */
    override fun getServerModifyCustomer(customer_id: String, server: String, content: String) {
        checkViewAttached()

        mRootView?.showLoading()
        addSubscription(
            mModel.getServerModifyCustomer(customer_id, server, content).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    showModifySuccess(it)
                }
            }, {
                mRootView?.apply {
                    showError()
                    LogUtils.e(it)
                }
            })
        )
    }

    override fun getServerAddLog(customer_id: String, content: String, type: String) {
        checkViewAttached()

        mRootView?.showLoading()
        addSubscription(
            mModel.getServerAddLog(customer_id, content, type).subscribe({
                mRootView?.apply {
                    dismissLoading()

                    showAddLogSuccess(it)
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
     * Either identifier may be null, and a null becomes an empty string before reaching the model.
     * For example, getCustomerInfo(null, "123") calls getCustomerDetail("", "123").
     */
    override fun getCustomerInfo(customer_id: String?, telephone: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            mModel
                .getCustomerDetail(customer_id ?: "", telephone ?: "")
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()

                        showSuccess(it)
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
     * Unlike the other requests in this class, this one leaves the loading indicator untouched on
     * both the success and failure paths.
     */
    override fun getMultiRecord(customer_id: String) {
        checkViewAttached()
        addSubscription(mModel.getMultiRecord(customer_id).subscribe({
            mRootView?.apply {
                showRecordSuccess(it)
            }
        }, {
            mRootView?.apply {
                showRecordError()
                LogUtils.e(it)
            }
        }))
    }
}
