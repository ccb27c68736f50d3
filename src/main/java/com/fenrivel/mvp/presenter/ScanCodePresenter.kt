/*
 * Drives a scan-code screen's four network actions. Each public method calls the matching
 * ScanCodeModel request, subscribes to it and routes the result to the attached view. On success,
 * loading is dismissed and the value goes to a per-action success callback; on failure, a
 * per-action error callback runs and the throwable is logged. Every subscription is handed to
 * addSubscription so the base presenter holds it.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ScanCodeContract
import com.fenrivel.mvp.model.ScanCodeModel

/**
 * description: PresenterO层
 */

class ScanCodePresenter : BasePresenter<ScanCodeContract.View>(), ScanCodeContract.Presenter {
    /**
     * Built on first access, so a presenter that never issues a request never constructs a model.
     */
    private val mModel: ScanCodeModel by lazy {
        ScanCodeModel()
    }

    /**
     * Both String ids reach the model unchanged; loading is shown before the request starts.
     */
    override fun getInventoryGroupDetail(last_id: String, group_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.getInventoryGroupDetail(last_id, group_id)
                .subscribe({
                    // Because of mRootView?.run, both callbacks do nothing when mRootView is null
                    // at the moment the response arrives, so even the error log is skipped then.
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

    /**
     * Reports through showScanSucess or showScanError, which are separate from the group-detail
     * callbacks, so the view can tell scan outcomes apart from list loads.
     */
    override fun scanRecord(order_id: Int, stock_code: String) {
        checkViewAttached()
        val disposable = mModel.scanRecord(order_id, stock_code)
                .subscribe({
                    mRootView?.run {
                        dismissLoading()
                        showScanSucess(it)
                    }
                }, {
                    mRootView?.run {
                        showScanError()
                        LogUtils.e(it)
                    }
                }
                )
        addSubscription(disposable)
    }

    /**
     * The cursor is passed to the model unchanged, together with order_id; results go to
     * showRecordsSucess and failures to showRecordsError.
     */
    override fun orderRecords(order_id: Int, cursor: Long) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mModel.orderRecords(order_id, cursor)
                .subscribe({
                    mRootView?.run {
                        dismissLoading()
                        showRecordsSucess(it)
                    }
                }, {
                    mRootView?.run {
                        showRecordsError()
                        LogUtils.e(it)
                    }
                }
                )
        addSubscription(disposable)
    }

    /**
     * Sends the new real_num for the record id; the outcome is reported through showModifySucess
     * or showModifyError.
     */
    override fun modifyRecord(id: Int, real_num: Int) {
        checkViewAttached()
        val disposable = mModel.modifyRecord(id, real_num)
                .subscribe({
                    mRootView?.run {
                        dismissLoading()
                        showModifySucess(it)
                    }
                }, {
                    mRootView?.run {
                        showModifyError()
                        LogUtils.e(it)
                    }
                }
                )
        addSubscription(disposable)
    }
}
