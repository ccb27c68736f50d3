/*
 * Drives a goods detail screen. Each public method checks that the view is attached, subscribes to
 * the matching call on a lazily built GoodsDetailModel and hands the emitted result or error back
 * to the view. Every method except getImgToken first shows a loading indicator. Subscriptions are
 * registered through addSubscription from BasePresenter. Every callback reaches the view through
 * the nullable mRootView, so a callback that arrives while it is null changes nothing on screen.
 * Success paths dismiss loading before showing data, and error paths call the view's error method
 * and log the throwable.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.GoodsDetailContract
import com.fenrivel.mvp.model.GoodsDetailModel

class GoodsDetailPresenter : BasePresenter<GoodsDetailContract.View>(), GoodsDetailContract.Presenter {

    /**
     * Built on first access, so a presenter whose methods are never called never creates the
     * model.
     */
    private val mModel by lazy {
        GoodsDetailModel()
    }

    /**
     * Unlike the other calls here, fetching the image token shows no loading indicator, so success
     * only passes the token result to the view.
     */
    override fun getImgToken() {
        checkViewAttached()
        addSubscription(
            mModel.getImgToken()
                .subscribe({
                    mRootView?.showImgTokenSuccess(it)
                }, {
                    mRootView?.apply {
                        mRootView?.showImgTokenError()
                        LogUtils.e(it)
                    }
                })
        )

    }

    /**
     * Loading is shown before subscribing so that it covers the whole request; on success it is
     * dismissed before showUploadSuccess receives the result.
     */
    override fun getUploadImages(goodsId: String, goods_img_url: String) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            mModel.getUploadImages(goodsId, goods_img_url)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        showUploadSuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        showUploadError()
                        LogUtils.e(it)
                    }
                })
        )

    }

    /**
     * Follows the upload pattern: on success, dismissLoading runs and then showDelImgSuccess gets
     * the model's result; on failure, showDelImgError runs and the throwable is logged.
     */
    override fun getDeleteImages(goodsId: String) {
        checkViewAttached()
        mRootView?.apply {
            showLoading()
        }
        addSubscription(
            mModel.getDeleteImages(goodsId)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        showDelImgSuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        mRootView?.showDelImgError()
                        LogUtils.e(it)
                    }
                })
        )

    }

    override fun getAddGoodsLog(goods_id: String, content: String) {
        checkViewAttached()
        mRootView?.apply {
            showLoading()
        }
        addSubscription(
            mModel.getAddGoodsLog(goods_id, content)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        showAddLogSuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        mRootView?.showAddlogError()
                        LogUtils.e(it)
                    }
                })
        )
    }

    /**
     * Loads the screen's main data; the result of mModel.getGoodsDetail is passed unchanged to
     * showSuccess.
     */
    override fun getGoodsDeatil(goods_id: String) {
        checkViewAttached()

        mRootView?.apply {
            showLoading()
        }

        addSubscription(
            mModel.getGoodsDetail(goods_id)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        showSuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        mRootView?.showError()
                        LogUtils.e(it)
                    }
                })
        )
    }

    override fun addShowcase(ids: String) {
        checkViewAttached()

        mRootView?.apply {
            showLoading()
        }
        addSubscription(
            mModel.addShowcase(ids)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        showAddcaseSuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        mRootView?.showAddcaseError()
                        LogUtils.e(it)
                    }
                })
        )
    }
}
