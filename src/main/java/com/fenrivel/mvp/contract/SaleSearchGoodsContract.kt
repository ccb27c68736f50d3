/*
 * Contract for finding sale goods by barcode, which reports a SaleGoods result or an error back to
 * the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.SaleGoods

interface SaleSearchGoodsContract {
    interface View : IBaseView {
        fun showSuccess(sale: SaleGoods)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun saleSearchGoods(barcode: String)
    }
}
