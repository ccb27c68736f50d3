/*
 * Declares the sale order contract: the presenter submits an order as a string map, loads coupon
 * and points details for a customer and goods, and fetches sales totals. The view has success
 * callbacks for the submit, coupon and sales results.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.CouponsInfo
import com.fenrivel.mvp.model.bean.Work

interface CommitSaleOrderContract {
    interface View : IBaseView {
        fun showSuccess(res: BaseJson)
        fun showError()
        fun showCouponSuccess(res: CouponsInfo)
        fun showCouponError()
        /**
         * Has no matching error callback; the sales-total request shares only showError with the
         * other calls.
         */
        fun showSaleSuccess(res: Work)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 提交订单数据
         */
        fun commitSaleOrder(map: Map<String, String>)

        /**
         * 优惠券/积分列表
         */
        fun getCouponDetail(customer_id: String, goods_info: String, customer_name: String)

        /**
         * 获取销售总额信息
         */
        fun getSaleIndex()

    }
}
