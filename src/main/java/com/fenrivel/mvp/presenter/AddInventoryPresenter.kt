/*
 * Sends the add-inventory order through AddInventoryModel, passing search_list and re_add_order
 * unchanged. The view's loading indicator is shown first. On success it is dismissed and the
 * result is delivered through showSuccess. On failure showError is called and the Throwable is
 * logged, both skipped when mRootView is null.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.AddInventoryContract
import com.fenrivel.mvp.model.AddInventoryModel

/**
 * Presenter层的实现 M端数据--》M--》P层--》（回调成功/失败） -》V层
 */
class AddInventoryPresenter : BasePresenter<AddInventoryContract.View>(), AddInventoryContract.Presenter {
    /**
     * by lazy模式实例化 Model
     */
    private val mModel: AddInventoryModel by lazy {
        AddInventoryModel()
    }

    override fun getServerAddInventory(search_list: String, re_add_order: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getAddInventoryOrder(search_list, re_add_order)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.showSuccess(it)
                }, {
                    mRootView?.apply {
                        showError()
                        LogUtils.e(it)
                    }
                })
        addSubscription(disposable)
    }
}
