/*
 * Looks up goods by barcode through SaleSearchGoodsModel and shows the SaleGoods result, or an
 * error, on the attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.SaleSearchGoodsContract
import com.fenrivel.mvp.model.SaleSearchGoodsModel
import com.fenrivel.mvp.model.bean.SaleGoods

class SaleSearchGoodsPresenter :
        BasePresenter<SaleSearchGoodsContract.View>(),
        SaleSearchGoodsContract.Presenter {

    private val mModel by lazy { SaleSearchGoodsModel() }

    override fun saleSearchGoods(barcode: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // The barcode goes to the model unchanged; the returned Disposable is passed to
        // addSubscription, and both callbacks go through mRootView?. so a null view turns them
        // into no-ops.
        val disposable = mModel.saleSearchGoods(barcode).subscribe(
                { goods: SaleGoods ->
                    mRootView?.apply {
                        dismissLoading()
                        showSuccess(goods)
                    }
                },
                { e ->
                    mRootView?.apply {
                        showError()
                        LogUtils.e(e)
                    }
                }
        )
        addSubscription(disposable)
    }

}
