/*
 * A presenter holds its view from attachView until detachView and gathers the Rx subscriptions of
 * its requests in one CompositeDisposable. detachView drops the view reference and disposes every
 * subscription gathered so far. checkViewAttached throws while no view is held.
 */
package com.fenrivel.baselib

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the attached view and the requests started for it; detachView drops both, so no reply
 * reaches a destroyed screen.
 */
open class BasePresenter<V : IBaseView> : IPresenter<V> {

    var mRootView: V? = null
        private set

    private var compositeDisposable = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    override fun attachView(mRootView: IBaseView) {
        this.mRootView = mRootView as V
    }

    override fun detachView() {
        mRootView = null
        if (!compositeDisposable.isDisposed) {
            // clear disposes the current subscriptions but, unlike dispose, keeps the container
            // usable, so requests added after a later attachView are still gathered.
            compositeDisposable.clear()
        }
    }

    private val isViewAttached: Boolean
        get() = mRootView != null

    fun checkViewAttached() {
        if (!isViewAttached) throw MvpViewNotAttachedException()
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    private class MvpViewNotAttachedException internal constructor() :
        RuntimeException("Please call IPresenter.attachView(IBaseView) before requesting data to the IPresenter")
}
