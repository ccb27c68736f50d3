/*
 * Loads the goods index screen. After checking that the view is attached, it shows loading and
 * subscribes to GoodsIndexModel.getGoodsIndex through addSubscription. It then either dismisses
 * loading and shows the result, or shows an error and logs the throwable.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.GoodsIndexContract
import com.fenrivel.mvp.model.GoodsIndexModel

class GoodsIndexPresenter : BasePresenter<GoodsIndexContract.View>(), GoodsIndexContract.Presenter {
    private val mModel by lazy {
        GoodsIndexModel()
    }

    override fun getGoodsIndex() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            mModel.getGoodsIndex().subscribe({
                mRootView?.apply {
                    dismissLoading()
                    showSuccess(it)
                }
            }, {
                mRootView?.apply {
                    showError()
                    LogUtils.e(it)
                }
            })
        )
    }
}
