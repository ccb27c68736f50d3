/*
 * Declares the add-customer contract: the presenter submits a customer as a string map and loads
 * the form's CustomerInfo, and each of the two requests has its own success and error callback.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.CustomerInfo

interface EditCustomerContract {
    interface View : IBaseView {
        fun showSuccess(editCustomer: BaseJson)
        fun showError()

        fun showInfoError()
        fun showInfoSuccess(editCustomer: CustomerInfo)
    }

    /**
     * getServerAddCustomer takes a java.util.HashMap rather than a read-only Map, so callers must
     * build a mutable HashMap.
     */
    interface Presenter : IPresenter<View> {
        //添加顾客信息
        fun getServerAddCustomer(map: java.util.HashMap<String, String>)
        //获取顾客信息
        fun getAddCustomerInfo()
    }
}
