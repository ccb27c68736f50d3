/*
 * Sends an old password and a new password to the server through a lazily built model and passes
 * the response to the attached view.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.ModifyPwdContract
import com.fenrivel.mvp.model.ModifyPwdModel

class ModifyPwdPresenter : BasePresenter<ModifyPwdContract.View>(), ModifyPwdContract.Presenter {

    private val mModel: ModifyPwdModel by lazy {
        ModifyPwdModel()
    }

    /**
     * Both strings go to the model unchanged. Loading is shown before the request is subscribed,
     * and the subscription is handed to addSubscription. On failure, showError runs and the
     * throwable is logged.
     */
    override fun getServerModifyPwd(oldPwd: String, newPwd: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
                mModel.getServerModifyPwd(oldPwd, newPwd)
                        .subscribe({ values ->
                            mRootView?.run {
                                dismissLoading()
                                showSuccess(values)
                            }
                        }, { e ->
                            mRootView?.run {
                                showError()
                                LogUtils.e(e)
                            }
                        })
        )
    }
}
