/*
 * Contract for the work menu, where a getsMenus request with no parameters yields Menus or an
 * error on the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Menus

interface WorkContract {
    interface View : IBaseView {
        fun showSuccess(res: Menus)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getsMenus()
    }
}
