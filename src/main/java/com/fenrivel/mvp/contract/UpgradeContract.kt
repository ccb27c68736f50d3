/*
 * Contract for app upgrades: the presenter checks for an Upgrade and downloads a file from a URL
 * supplied per call, and reports the results to the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Upgrade

import java.io.IOException
import java.io.InputStream

interface UpgradeContract {
    interface View : IBaseView {
        fun showSuccess(res: Upgrade)

        fun loadingContentLen(len: Long)

        @Throws(IOException::class)
        fun loadingProgress(res: InputStream)

        fun loadingProgressError()

        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getServerUpgrade()

        fun downloadFileWithDynamicUrlAsync(url: String)
    }
}
