/*
 * Declares the customer list contract: the presenter loads the customer index page by page, loads
 * assignment info, the filtered list and one admin user's report, and writes a customer log entry.
 * Results come back as CustomerIndex, CustomerListInfo or ReportDetails.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.ReportDetails
import com.fenrivel.mvp.model.bean.CustomerIndex
import com.fenrivel.mvp.model.bean.CustomerListInfo
import com.fenrivel.mvp.model.bean.Screening

interface CustomerContract {
    interface View : IBaseView {
        fun showSuccess(res: CustomerIndex)
        /**
         * The view declares a single showError for all three success callbacks.
         */
        fun showError()
        fun showCustomerInfoSuccess(res: CustomerListInfo)
        fun showCustomerSuccess(res: ReportDetails)
    }

    /**
     * Default values trace as follows: getCustomerIndex() sends last_id "", type "1", sort_type
     * "1" and search "". Only where in getCustomerList lacks a default, so getCustomerList(where =
     * list) sends cursor 0, page_type 1, order_by_type 0, customer_type 1 and order_by 0.
     * addCustomerLog() with no arguments sends two empty strings.
     */
    interface Presenter : IPresenter<View> {
        /**
         *   @last_id :   是后台返回的最后一条id 首次请求为空
         *   @type: 排序 0按照时间 1 降序 2升序
         @sort_type: 排序字段 0:剩余时间 1:会员等级 2:导购分配 3:注册时间 4一个月前消费 5累计消费
         */
        fun getCustomerIndex(last_id: String = "", type: String = "1", sort_type: String = "1", search: String = "")

        /**
         * 获取导购分配信息
         */
        fun getCustomerListInfo()

        /**
         *
         *   @cursor	小于0时， 从0开始；小于-1时，从结尾开始。默认第一次从0开始访问。
         das_page_type	看不了就传-1
         *
         */
        fun getCustomerList(
            cursor: Int = 0,
            page_type: Int = 1,
            order_by_type: Int = 0,
            customer_type: Int = 1,
            where: ArrayList<Screening>,
            order_by: Int = 0
        )

        /**
         *顾客列表详情
         */
        fun getCustomer(admin_user_id: String)

        /**
         * 添加顾客记录日志
         */
        fun addCustomerLog(type: String = "", customer_id: String = "")


    }
}
