/*
 * Declares the shop-switch contract: changeMerchantShop takes a merchant code and a shop name, and
 * the view receives a Change result or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Change

interface ChangeContract {
    interface View : IBaseView {
        fun showSuccess(res: Change)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun changeMerchantShop(search_merchant_code: String, chagne_merchant_shop_name: String)
    }
}
