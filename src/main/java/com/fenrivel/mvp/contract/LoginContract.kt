/*
 * Declares the login contract: the presenter logs in, requests an SMS code or requests voice
 * verification, each with its own success and error callback on the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.Success
import com.fenrivel.baselib.net.bean.Verification
import com.fenrivel.mvp.model.bean.Login

interface LoginContract{
    interface View : IBaseView{
        //登录
        fun showSuccess(login: Login)
        fun showError()
        //短信验证码
        fun showSmsSuccess(sms: Success)
        fun showSmsError()
        //语音验证
        fun showVerificationSuccess(res: Verification)
        fun showVerificationError()
    }
    interface Presenter : IPresenter<View>{
        /**
         * All five arguments are positional strings with no defaults, so swapping two of them
         * still compiles.
         */
        fun getLogin(merchantCode:String,userName:String,userPwd: String,registration_id:String,sms_code:String)
        /**
         * Both code requests take only the merchant code and user name, with no password.
         */
        fun getLoginSms(merchantCode: String,userName: String)
        fun getLoginVerification(merchantCode: String,userName: String)


    }
}
