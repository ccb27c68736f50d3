/*
 * Pairs a maintenance-management view with its presenter; the listing request and the status
 * change each report to their own success and error callbacks.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.MaintenanceManage

interface MaintenanceManageContract {
    interface View : IBaseView {
        fun showSuccess(res: MaintenanceManage)
        fun showError()
        fun showModifySuccess(res: BaseJson)
        fun showModifyError()
    }

    interface Presenter : IPresenter<View> {
        fun getMaintenanceManage(lastId: String = "", status: String = "")
        /**
         * pay_amount defaults to an empty string, so callers can leave it out when no amount is
         * sent.
         */
        fun getServerModifyServicing(orderId: String, status: String, pay_amount: String = "")
    }
}
