/*
 * Looks up a sales customer by telephone and sends customer data from a field map, both through
 * SaleCostomerModel, reporting each result to the SaleCostomerContract view. Each call checks
 * attachment, shows loading, subscribes and registers the Disposable with addSubscription.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.SaleCostomerContract
import com.fenrivel.mvp.model.SaleCostomerModel
import com.fenrivel.mvp.model.bean.AddSaleCustomer
import com.fenrivel.mvp.model.bean.SaleCustomerInfo

class SaleCostomerPresenter :
        BasePresenter<SaleCostomerContract.View>(),
        SaleCostomerContract.Presenter {

    private val mModel by lazy { SaleCostomerModel() }

    override fun getSaleCustomerSearch(telephone: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getSaleCustomerSearch(telephone).subscribe(
                { info: SaleCustomerInfo ->
                    mRootView?.apply {
                        dismissLoading()
                        showSuccess(info)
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
     * The map is passed to the model's getServerEditCustomer as is, and the outcome goes to
     * showAddSuccess or showAddError, which are separate from the search callbacks.
     */
    override fun getServerAddCustomer(map: HashMap<String, String>) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getServerEditCustomer(map).subscribe(
                { customer: AddSaleCustomer ->
                    mRootView?.apply {
                        dismissLoading()
                        showAddSuccess(customer)
                    }
                },
                { e ->
                    mRootView?.apply {
                        // Here the error is logged before the view is told, the reverse of the
                        // order used in the search path.
                        LogUtils.e(e)
                        showAddError()
                    }
                }
        )
        addSubscription(disposable)
    }

}
