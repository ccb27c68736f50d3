/*
 * Declares the loss list contract: for one order_id, the presenter loads a Loss list or calls
 * stockLossoverOrder. Each request has its own success and error callback on the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.Loss

interface GetLossListContract {
    interface View : IBaseView {
        fun showSuccess(res: Loss)
        fun showError()

        /**
         * The result of stockLossoverOrder is a plain BaseJson, not a Loss.
         */
        fun showLossSuccess(res: BaseJson)
        fun showLossError()
    }
    interface Presenter : IPresenter<View> {
        fun getLossList(order_id: String)
        fun stockLossoverOrder(order_id: String)
    }
}
