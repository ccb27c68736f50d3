/*
 * Contract for looking up a sales customer by telephone and adding a new one; lookups return
 * SaleCustomerInfo and additions return AddSaleCustomer, and each has a separate error callback.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.AddSaleCustomer
import com.fenrivel.mvp.model.bean.SaleCustomerInfo

import java.util.HashMap

interface SaleCostomerContract {
    interface View : IBaseView {
        fun showSuccess(res: SaleCustomerInfo)
        fun showAddSuccess(editCustomer: AddSaleCustomer)
        fun showError()
        fun showAddError()
    }

    interface Presenter : IPresenter<View> {
        fun getSaleCustomerSearch(telephone: String)
        fun getServerAddCustomer(map: HashMap<String,String>)
    }
}
