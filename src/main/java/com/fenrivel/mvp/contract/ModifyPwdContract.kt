/*
 * Contract for changing the password: the presenter sends the old and new values, and the view
 * gets the BaseJson response or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson

interface ModifyPwdContract {
    interface View : IBaseView {
        fun showSuccess(res: BaseJson)

        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getServerModifyPwd(oldPwd: String, newPwd: String)

    }
}
