/*
 * Checks for an app upgrade and downloads the update file for the attached view. getServerUpgrade
 * passes the upgrade info straight to showSuccess, with no loading indicator.
 * downloadFileWithDynamicUrlAsync fetches a response from the given url and reports its length,
 * then its byte stream, to the view on worker threads.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.UpgradeContract
import com.fenrivel.mvp.model.UpgradeModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * description: PresenterO层
 */
class UpgradePresenter : BasePresenter<UpgradeContract.View>(), UpgradeContract.Presenter {

    private val mModel: UpgradeModel by lazy {
        UpgradeModel()
    }

    override fun getServerUpgrade() {
        checkViewAttached()
        val disposable = mModel.getAppUpgradeInfo()
                .subscribe({
                    mRootView?.showSuccess(it)
                }, {
                    mRootView?.run {
                        showError()
                        LogUtils.e(it)
                    }
                })
        addSubscription(disposable)
    }


    /**
     * loadingContentLen runs on an io thread and loadingProgress on a computation thread, so the
     * view must move any UI work to the main thread itself; only errors are observed on the main
     * thread, because onNext is empty.
     */
    override fun downloadFileWithDynamicUrlAsync(url: String) {
        checkViewAttached()
        val disposable = mModel.downloadFileWithDynamicUrlAsync(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map {
                    mRootView?.loadingContentLen(it.contentLength())
                    it.byteStream()
                }
                .observeOn(Schedulers.computation())
                // read the file and keep the main thread not blocked
                .doOnNext {
                    mRootView?.loadingProgress(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {},
                        {
                            mRootView?.run {
                                loadingProgressError()
                                LogUtils.e(it)
                            }
                        }
                )
        addSubscription(disposable)
    }

}
