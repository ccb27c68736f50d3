package com.fenrivel.baselib

/**
 * What every MVP view offers its presenter.
 */
interface IBaseView {

    fun showLoading()

    fun dismissLoading()
}
