/*
 * Submits sale orders, fetches coupon details and loads the sale index by subscribing to
 * CommitSaleOrderModel streams. Each result or failure goes to the matching
 * CommitSaleOrderContract.View callback. The view is read through safe calls when results arrive,
 * so callbacks are skipped while it is null.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.CommitSaleOrderContract
import com.fenrivel.mvp.model.CommitSaleOrderModel

class CommitSaleOrderPresenter : BasePresenter<CommitSaleOrderContract.View>(),
    CommitSaleOrderContract.Presenter {


    private val mModel: CommitSaleOrderModel by lazy { CommitSaleOrderModel() }

    override fun commitSaleOrder(map: Map<String, String>) {
        checkViewAttached()

        // On success, loading is dismissed before showSuccess. On failure, showError is called and
        // the throwable is logged.
        addSubscription(mModel.commitSaleOrder(map).subscribe({
            mRootView?.apply {
                dismissLoading()
                showSuccess(it)
            }

        }, {
            mRootView?.apply {
                showError()
                LogUtils.e(it)
            }
        }))
    }

    /**
     * The three arguments reach the model unchanged. Coupon results and failures use their own
     * view callbacks, separate from order submission.
     */
    override fun getCouponDetail(customer_id: String, goods_info: String, customer_name: String) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            mModel.getCouponDetail(customer_id, goods_info, customer_name).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    showCouponSuccess(it)
                }
            }, {
                mRootView?.apply {
                    showCouponError()
                    LogUtils.e(it)
                }
            })
        )
    }


    override fun getSaleIndex() {
        mRootView?.showLoading()
        addSubscription(mModel.getSaleIndex().subscribe({
            mRootView?.apply {
                dismissLoading()
                showSaleSuccess(it)
            }
        }, {
            mRootView?.apply {
                // Unlike the other failure handlers in this class, this one dismisses loading
                // before calling showError.
                dismissLoading()
                showError()
                LogUtils.e(it)
            }
        }))
    }
}
