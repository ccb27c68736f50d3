/*
 * Requests a showcase poster for a slogan and an ids string through a lazily built model and
 * passes the result to the attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.PosterContract
import com.fenrivel.mvp.model.PosterModel

class PosterPresenter : BasePresenter<PosterContract.View>(), PosterContract.Presenter {

    private val mModel: PosterModel by lazy {
        PosterModel()
    }

    override fun getShowcasePost(slogan: String, ids: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
                mModel.getShowcasePost(slogan, ids)
                        .subscribe({ share ->
                            mRootView?.run {
                                dismissLoading()
                                // Success and failure use the poster-specific callbacks
                                // ShowcasePostSuccess and ShowcasePostError. Both run only when
                                // mRootView is non-null at the time the result arrives.
                                ShowcasePostSuccess(share)
                            }
                        }, { e ->
                            mRootView?.run {
                                ShowcasePostError()
                                LogUtils.e(e)
                            }

                        })
        )
    }
}
