/*
 * Declares the version history contract: getVersionList pages by last_id, and the view receives a
 * Version or showError.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Version

interface GetVersionListContract {
    interface View : IBaseView {
        fun showSuccess(res: Version)
        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getVersionList(last_id: String)
    }
}
