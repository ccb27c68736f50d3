/*
 * Declares the inventory list contract: orderGets takes a merchant_shop_id and an Int cursor that
 * defaults to 0, and the view receives an Inventory or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Inventory

interface InventoryContract {
    interface View : IBaseView {
        fun showSuccess(res: Inventory)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun orderGets(merchant_shop_id: String, cursor: Int = 0) // cursor id 加载更多前一条id
    }
}
