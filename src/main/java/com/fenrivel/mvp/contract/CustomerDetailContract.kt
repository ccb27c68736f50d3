/*
 * Declares the customer detail contract: the presenter loads a customer's info and follow-up
 * records, modifies a customer and adds a log entry. The view has one callback per result, with a
 * separate error callback for records.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.AddCustomerLog
import com.fenrivel.mvp.model.bean.CustomerDetail
import com.fenrivel.mvp.model.bean.MultiRecord

interface CustomerDetailContract {
    interface View : IBaseView {
        fun showSuccess(mCustomerDetail: CustomerDetail)
        fun showModifySuccess(mData: BaseJson)
        fun showAddLogSuccess(mData: AddCustomerLog)
        fun showError()

        /**
         * The record request has its own error callback, so its failure can be shown apart from
         * the showError used for the detail load.
         */
        fun showRecordError()
        fun showRecordSuccess(res: MultiRecord)
    }

    interface Presenter : IPresenter<View> {
        //跟进记录
        fun getMultiRecord(customer_id: String)
        /**
         * Both parameters are nullable and default to empty strings, so a caller can pass
         * customer_id alone, telephone alone, or null for either.
         */
        fun getCustomerInfo(customer_id: String?="", telephone: String?="")

        fun getServerModifyCustomer(customer_id: String, server: String, content: String)
        fun getServerAddLog(customer_id: String, content: String, type: String)
    }
}
