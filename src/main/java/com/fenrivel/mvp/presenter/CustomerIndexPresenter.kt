/*
 * Loads customer indexes, customer details, list metadata and paged customer lists, and records
 * customer log entries. Each call passes its arguments to a lazily built CustomerIndexModel and
 * subscribes to the stream it returns. Every method first calls checkViewAttached. It then sends
 * the emitted value to a matching View success callback, or logs the error and calls showError.
 * Callbacks reach the view through mRootView?.run, so they do nothing while mRootView is null, and
 * each disposable goes to addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.CustomerContract
import com.fenrivel.mvp.model.CustomerIndexModel
import com.fenrivel.mvp.model.bean.Screening

class CustomerIndexPresenter : BasePresenter<CustomerContract.View>(), CustomerContract.Presenter {
    /**
     * Built on the first call to any presenter method and reused by all of them afterwards.
     */
    private val mModel: CustomerIndexModel by lazy { CustomerIndexModel() }

    override fun getCustomerIndex(last_id: String, type: String, sort_type: String,search:String) {
        checkViewAttached()
        mRootView?.showLoading()
        // The four strings go to the model in the same order, and the result reaches showSuccess,
        // the same callback that getCustomerList uses.
        val disposable = mModel.getCustomerIndex(last_id, type, sort_type,search)
                .subscribe({ index ->
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(index)
                    }
                }, { e ->
                    mRootView?.run {
                        LogUtils.e(e)
                        showError()
                    }
                })
        addSubscription(disposable)
    }

    override fun addCustomerLog(type: String, customer_id: String) {
        checkViewAttached()
        // This method does not call showLoading and its success handler is empty, so the view
        // hears about this call only when it fails.
        val disposable = mModel.addCustomerLog(type, customer_id)
                .subscribe({ log ->
                    // A successful log entry needs no view update
                    mRootView?.run {
                    }
                }, { e ->
                    mRootView?.run {
                        LogUtils.e(e)
                        showError()
                    }
                })
        addSubscription(disposable)
    }

    override fun getCustomer(admin_user_id: String) {
        checkViewAttached()
        // Unlike getCustomerIndex this does not call showLoading, yet success still calls
        // dismissLoading before showCustomerSuccess.
        val disposable = mModel.getCustomer(admin_user_id)
                .subscribe({ details ->
                    mRootView?.run {
                        dismissLoading()
                        showCustomerSuccess(details)
                    }
                }, { e ->
                    mRootView?.run {
                        showError()
                        LogUtils.e(e)
                    }
                })
        addSubscription(disposable)
    }

    override fun getCustomerListInfo() {
        checkViewAttached()
        // The loading indicator is neither shown nor dismissed for this request, so only
        // showCustomerInfoSuccess or showError reaches the view.
        val disposable = mModel.getCustomerListInfo()
                .subscribe({ info ->
                    mRootView?.run {
                        showCustomerInfoSuccess(info)
                    }
                }, { e ->
                    mRootView?.run {
                        showError()
                        LogUtils.e(e)
                    }
                })
        addSubscription(disposable)
    }

    override fun getCustomerList(cursor: Int, page_type: Int, order_by_type: Int, customer_type: Int, where: ArrayList<Screening>,order_by:Int) {
        checkViewAttached()
        // Only the first page shows the loading indicator
        if (cursor == 0) {
            mRootView?.showLoading()
        }
        // Success calls dismissLoading for every page, so with a cursor of 20 it runs without a
        // matching showLoading. The where list and the other filters go to the model unchanged.
        val disposable = mModel.getCustomerList(cursor, page_type, order_by_type, customer_type, where,order_by)
                .subscribe({ index ->
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(index)
                    }
                }, { e ->
                    mRootView?.run {
                        showError()
                        LogUtils.e(e)
                    }
                })
        addSubscription(disposable)
    }
}
