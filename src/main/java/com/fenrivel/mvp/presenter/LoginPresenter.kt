/*
 * Runs the login flow against LoginModel in three calls: request an SMS code, request a
 * verification, and the final login with password, registration id and SMS code. Each call
 * subscribes to the model, reports success or failure to the view and registers the disposable
 * with the base presenter. Verification requests also keep their disposable in a field, so a
 * repeat call cancels the one still in flight. SMS and login requests have no such guard, so
 * overlapping calls each deliver their reply.
 */
package com.fenrivel.mvp.presenter

import android.annotation.SuppressLint
import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.LoginContract
import com.fenrivel.mvp.model.LoginModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    override fun getLoginSms(merchantCode: String, userName: String) {
        checkViewAttached()
        val disposable: Disposable =
                mModel.getLoginSms(merchantCode, userName)
                        .subscribe(
                                Consumer {
                                    mRootView?.apply {
                                        dismissLoading()
                                        showSmsSuccess(it)
                                    }
                                },
                                Consumer {
                                    mRootView?.apply {
                                        LogUtils.e(it)
                                        showSmsError()
                                    }
                                }
                        )
        addSubscription(disposable)
    }

    /** The pending verification request; a newer one cancels it, so a stale reply never lands. */
    private var verification: Disposable? = null

    override fun getLoginVerification(merchantCode: String, userName: String) {
        checkViewAttached()
        // On the first call the field is null and nothing happens. Disposing a request that has
        // already finished has no effect in RxJava.
        verification?.dispose()
        val disposable: Disposable =
                mModel.getLoginVerification(merchantCode, userName)
                        .subscribe(
                                Consumer {
                                    mRootView?.apply {
                                        dismissLoading()
                                        showVerificationSuccess(it)
                                    }
                                },
                                Consumer {
                                    mRootView?.apply {
                                        LogUtils.e(it)
                                        showVerificationError()
                                    }
                                }
                        )
        // The disposable is stored only after subscribe returns, so the next call can cancel it.
        // For example, if the user taps twice before the first reply arrives, only the second
        // call's consumers run.
        verification = disposable
        addSubscription(disposable)
    }

    /**
     * It is declared after the methods that use it, but because of the lazy delegate the model is
     * only built on the first request.
     */
    private val mModel: LoginModel by lazy { LoginModel() }

    @SuppressLint("CheckResult")
    override fun getLogin(merchantCode: String,
                          userName: String,
                          userPwd: String,
                          registration_id: String,
                          sms_code: String) {
        checkViewAttached()
        mRootView?.showLoading()

        val disposable: Disposable =
                mModel.getLogin(merchantCode, userName, userPwd, registration_id, sms_code)
                        .subscribe(
                                Consumer {
                                    mRootView?.apply {
                                        dismissLoading()
                                        showSuccess(it)
                                    }
                                },
                                Consumer {
                                    mRootView?.apply {
                                        // A failed login dismisses the loading state before
                                        // showError, so the view leaves its loading state on both
                                        // outcomes.
                                        dismissLoading()
                                        showError()
                                        LogUtils.e(it)
                                    }
                                }
                        )

        addSubscription(disposable)
    }
}
