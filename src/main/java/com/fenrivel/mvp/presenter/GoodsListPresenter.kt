/*
 * Presents a goods list with searching and adding goods to a showcase, delegating both requests to
 * a lazily created GoodsListModel. Each method checks that the view is attached, shows loading and
 * registers the subscription with addSubscription. On completion it either dismisses loading and
 * shows the result, or shows the matching error and logs the throwable.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.GoodsListContract
import com.fenrivel.mvp.model.GoodsListModel

class GoodsListPresenter : BasePresenter<GoodsListContract.View>(), GoodsListContract.Presenter {

    private val mModel by lazy {
        GoodsListModel()
    }

    /**
     * All six filter and paging values are forwarded in the same order to getSearchGoods; the
     * presenter does not check or transform any of them.
     */
    override fun getSearchGoods(
        last_id: String,
        search_code: String,
        search_list: String,
        kg_order: String,
        update_order: String,
        label_order: String
    ) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            mModel.getSearchGoods(
                last_id,
                search_code,
                search_list,
                kg_order,
                update_order,
                label_order
            )
                .subscribe({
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

    /**
     * Shares the search flow, but the outcome goes to showAddcaseSuccess or showAddcaseError
     * instead of the generic success and error callbacks.
     */
    override fun addShowcase(ids: String) {

        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            mModel.addShowcase(ids)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        showAddcaseSuccess(it)
                    }
                }, {
                    mRootView?.apply {
                        showAddcaseError()
                        LogUtils.e(it)
                    }
                })
        )
    }
}
