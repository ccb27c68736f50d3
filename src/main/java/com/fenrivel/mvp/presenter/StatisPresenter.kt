/*
 * Requests a shop sales board for a date type and value through StatisModel. It shows loading
 * first, then delivers the board or an error to the attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.StatisContract
import com.fenrivel.mvp.model.StatisModel

/**
 * description: PresenterO层
 */
class StatisPresenter : BasePresenter<StatisContract.View>(), StatisContract.Presenter {
    private val mModel: StatisModel by lazy {
        StatisModel()
    }

    override fun getShopSaleBoard(date_type: String, date_value: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getShopSaleBoard(date_type, date_value)
                .subscribe({
                    // Both branches run only while mRootView is non-null; on success, loading is
                    // dismissed before showSuccess receives the data.
                    mRootView?.run {
                        dismissLoading()
                        showSuccess(it)
                    }
                }, {
                    mRootView?.run {
                        showError()
                        LogUtils.e(it)
                    }
                }
                )

        addSubscription(disposable)
    }


}
