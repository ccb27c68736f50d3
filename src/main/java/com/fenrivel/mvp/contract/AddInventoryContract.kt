/*
 * Declares the add-inventory contract: the presenter takes search_list and re_add_order as
 * strings, and the view receives an InventoryOrder or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.InventoryOrder

interface AddInventoryContract {
    interface View : IBaseView {
        fun showSuccess(res: InventoryOrder)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getServerAddInventory(search_list: String,re_add_order: String)
    }
}
