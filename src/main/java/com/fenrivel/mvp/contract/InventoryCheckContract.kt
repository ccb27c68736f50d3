/*
 * Declares the inventory check contract: the presenter loads a check order and saves a check,
 * passing lists of the nested CheckOrder.DataBean.ListBean type. The view receives CheckOrder
 * results plus a separate goods-update flow with its own loading show and dismiss.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.CheckOrder

interface InventoryCheckContract{
    interface View : IBaseView {
        fun showSuccess(res: CheckOrder)
        fun showError()
        /**
         * Takes the same CheckOrder type as showSuccess, so the two are told apart only by which
         * one is called.
         */
        fun showCheckSuccess(res: CheckOrder)
        //商品更新
        fun showUpdateSuccess(res: BaseJson)
        fun showUpdateError()
        /**
         * Paired with dismissUpdateLoading; together they bracket the goods update request apart
         * from the list callbacks.
         */
        fun showUpdateLoading()
        fun dismissUpdateLoading()
    }

    /**
     * Both calls take an ArrayList of the item type nested in CheckOrder, so items from a received
     * CheckOrder can be passed back. getInventoryCheckOrder also takes a tag string.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 获取盘点清单
         * order_id	盘点记录id
         */
        fun getInventoryCheckOrder(order_id: String, loss_list: ArrayList<CheckOrder.DataBean.ListBean>,tag:String)
        /**
         * 创建盘点订单
         * order_id	盘点记录id
         * type	清点类型
         * code_list	盘点清单
         */
        fun getInventorySaveOrder(order_id: String, type: String, code_list: ArrayList<CheckOrder.DataBean.ListBean>)

    }
}
