package com.fenrivel.baselib

/**
 * A presenter bound to one view between attachView and detachView.
 */
interface IPresenter<in V : IBaseView> {

    fun attachView(mRootView: IBaseView)

    fun detachView()
}
