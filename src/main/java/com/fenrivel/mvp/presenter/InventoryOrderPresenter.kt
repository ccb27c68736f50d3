/*
 * Drives an inventory-order screen with three requests: add a group, save the order, and load the
 * order. Each request checks the view, shows a loading state, subscribes to the matching
 * InventoryOrderModel call and sends the result or failure back to the view. On failure the
 * throwable is logged only while a view is attached. Every disposable goes to the base presenter's
 * addSubscription, and the presenter keeps no other reference to it.
 */
package com.fenrivel.mvp.presenter

import android.annotation.SuppressLint
import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.InventoryOrderContract
import com.fenrivel.mvp.model.InventoryOrderModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class InventoryOrderPresenter : BasePresenter<InventoryOrderContract.View>(), InventoryOrderContract.Presenter {

    /**
     * The model is created on the first request rather than with the presenter, and all three
     * requests then reuse it.
     */
    private val mModel: InventoryOrderModel by lazy {
        InventoryOrderModel()
    }

    override fun getInventoryAddGroup(order_id: String, code_num: String) {
        checkViewAttached()
        // Add-group has its own show and dismiss pair, so its indicator is separate from the one
        // that showLoading drives in getInventoryOrder.
        mRootView?.showAddGroupLoading()
        val disposable: Disposable =
                mModel.getInventoryAddGroup(order_id, code_num)
                        .subscribe(Consumer {
                            mRootView?.apply {
                                dismissAddGroupLoading()
                                showAddGroupSuccess(it)
                            }
                        }, Consumer {
                            // The view is read when the reply arrives, not when the request
                            // starts. If it is null by then, the whole block is skipped, including
                            // the log call.
                            mRootView?.apply {
                                dismissAddGroupLoading()
                                LogUtils.e(it)
                            }
                        })
        addSubscription(disposable)
    }

    override fun getInventorySaveOrder(order_id: String, type: String) {
        checkViewAttached()
        mRootView?.showSaveOrderLoading()
        val disposable: Disposable =
                mModel.getInventorySaveOrder(order_id, type)
                        .subscribe(Consumer {
                            mRootView?.apply {
                                dismissSaveOrderLoading()
                                showSaveOrder(it)
                            }
                        }, Consumer {
                            mRootView?.apply {
                                // Unlike the add-group error path, this one reports the failure
                                // through showSaveOrderError instead of calling a dismiss method.
                                showSaveOrderError()
                                LogUtils.e(it)
                            }
                        })
        addSubscription(disposable)
    }


    @SuppressLint("CheckResult")
    override fun getInventoryOrder(order_id: String, order_sn: String, request_type: String) {

        checkViewAttached()
        mRootView?.showLoading()

        // The three identifiers go to the model unchanged, and this presenter does not check them.
        val disposable: Disposable =
                mModel.getInventoryOrder(order_id, order_sn, request_type)
                        .subscribe(
                                Consumer {
                                    mRootView?.apply { dismissLoading()
                                        showSuccess(it) }
                                },
                                Consumer {
                                    mRootView?.apply {
                                        showError()
                                        LogUtils.e(it)
                                    }
                                }
                        )
        addSubscription(disposable)

    }

}
