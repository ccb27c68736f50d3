/*
 * Asks ChangeModel to switch the merchant shop found by search_merchant_code, passing
 * chagne_merchant_shop_name as written, and reports the outcome to the view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ChangeContract
import com.fenrivel.mvp.model.ChangeModel

/**
 * Presenter层的实现 M端数据--》M--》P层--》（回调成功/失败） -》V层
 */
class ChangePresenter : BasePresenter<ChangeContract.View>(), ChangeContract.Presenter {
    /**
     * by lazy模式实例化 Model
     */
    private val mModel: ChangeModel by lazy {
        ChangeModel()
    }

    override fun changeMerchantShop(search_merchant_code: String, chagne_merchant_shop_name: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // On success, the loading shown above is dismissed and the response goes to showSuccess.
        // On failure, showError is called and the Throwable is logged. Neither runs when mRootView
        // is null.
        val disposable = mModel.changeMerchantShop(search_merchant_code, chagne_merchant_shop_name)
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
