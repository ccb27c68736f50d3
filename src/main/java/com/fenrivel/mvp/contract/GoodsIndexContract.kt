/*
 * Declares the goods overview contract: getGoodsIndex takes no arguments, and the view receives a
 * GoodsIndex or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.GoodsIndex

interface GoodsIndexContract {
    interface View : IBaseView {
        fun showSuccess(res: GoodsIndex)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getGoodsIndex()
    }
}
