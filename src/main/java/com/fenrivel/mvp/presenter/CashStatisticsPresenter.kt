/*
 * Loads cash statistics for a date_type and date_value pair from CashStatisticsModel and reports
 * them to the view. Loading is shown before the request and dismissed on success.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.CashStatisticsContract
import com.fenrivel.mvp.model.CashStatisticsModel

/**
 * Presenter层的实现 M端数据--》M--》P层--》（回调成功/失败） -》V层
 */
class CashStatisticsPresenter : BasePresenter<CashStatisticsContract.View>(), CashStatisticsContract.Presenter {
    /**
     * by lazy模式实例化 Model
     */
    private val mModel: CashStatisticsModel by lazy {
        CashStatisticsModel()
    }

    override fun getStatistics(date_type: String, date_value: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // The Disposable goes straight to addSubscription without a local, keeping the same order:
        // subscribe first, then register.
        addSubscription(mModel.getStatistics(date_type, date_value)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.showSuccess(it)
                }, {
                    mRootView?.apply {
                        showError()
                        LogUtils.e(it)
                    }
                }))
    }
}
