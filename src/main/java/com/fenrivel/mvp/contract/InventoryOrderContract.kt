/*
 * Declares the inventory order contract: the presenter loads an order, saves it and merges groups.
 * Saving and merging each have success, error, loading and dismiss callbacks on the view, while
 * loading the order has only success and error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.AddGroup
import com.fenrivel.mvp.model.bean.InventoryOrder

interface InventoryOrderContract {
    interface View : IBaseView {
        fun showSuccess(res: InventoryOrder)
        fun showError()
        // 保存订单
        fun showSaveOrder(res: BaseJson)
        fun showSaveOrderError()
        /**
         * Paired with dismissSaveOrderLoading, apart from the merge flow's own loading pair.
         */
        fun showSaveOrderLoading()
        fun dismissSaveOrderLoading()
        //合并盘点
        fun showAddGroupSuccess(res: AddGroup)
        fun showAddGroupError()
        fun showAddGroupLoading()
        fun dismissAddGroupLoading()
    }

    /**
     * getInventoryOrder() with no arguments sends order_id "", order_sn "" and request_type "1".
     * getInventorySaveOrder and getInventoryAddGroup have no defaults.
     */
    interface Presenter : IPresenter<View> {
        /**
         * @order_id	盘点记录id 如果扫码枪进来的只有sn码，可以为空
         * @order_sn	盘点记录号
         *  request_type	请求类型 1-> 获取当前清点列表 2-> 弹出对话框请求，创建的是哪一类登记 默认为1
         */
        fun getInventoryOrder(order_id: String="", order_sn: String="", request_type : String="1")
        /**
         * 创建盘点订单
         */
        fun getInventorySaveOrder(order_id: String, type: String)
        /**
         * 盘点合并单子
         */
        fun getInventoryAddGroup(order_id: String, code_num: String)

    }


}
