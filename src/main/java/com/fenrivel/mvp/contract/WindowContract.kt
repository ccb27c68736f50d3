/*
 * Contract for the online showcase list: the presenter loads the list, renames the online showcase
 * and deletes showcases by an ids string, and the view has a success and error callback for each.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.WindowList

/*
 *橱窗列表
 */
interface WindowContract {
    interface View : IBaseView {
        fun showcaseListSuccess(res: WindowList)
        fun showcaseListError()
        fun showcaseNameSuccess(res: BaseJson)
        fun showcaseNameError()
        fun showDeletecase(res: BaseJson)
        fun showDeletecaseError()
    }

    interface Presenter : IPresenter<View> {
        fun getShowcaseList()
        fun updateOnlineShowcaseName(online_showcase_name: String)
        fun deleteShowcase(ids: String)
    }
}
