/*
 * Contract for building a showcase poster: the presenter sends a slogan and an ids string, and the
 * view gets a Share result or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Share

interface PosterContract {
    interface View : IBaseView {
        fun ShowcasePostSuccess(res: Share)
        fun ShowcasePostError()
    }

    interface Presenter : IPresenter<View> {
        fun getShowcasePost(slogan: String, ids: String)
    }
}
