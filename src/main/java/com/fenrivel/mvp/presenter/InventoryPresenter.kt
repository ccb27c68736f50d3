/*
 * Loads one page of inventory orders for a shop and passes it to the view. It shows a loading
 * state first, and on failure it calls showError and logs the throwable while a view is attached.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.InventoryContract
import com.fenrivel.mvp.model.InventoryModel
import io.reactivex.disposables.Disposable

class InventoryPresenter : BasePresenter<InventoryContract.View>(), InventoryContract.Presenter {

    private val mModel: InventoryModel by lazy {
        InventoryModel()
    }

    /**
     * cursor goes to the model unchanged, and this method does no paging arithmetic of its own.
     */
    override fun orderGets(merchant_shop_id: String, cursor: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable: Disposable =
                mModel.orderGets(merchant_shop_id, cursor)
                        .subscribe({
                            mRootView?.apply {
                                dismissLoading()
                                showSuccess(it)
                            }
                        }, {
                            // Success dismisses the loading state, but failure only calls
                            // showError. Both are skipped when no view is attached.
                            mRootView?.apply {
                                showError()
                                LogUtils.e(it)
                            }
                        })

        addSubscription(disposable)
    }
}
