/*
 * Declares the account screen's contract: the presenter exposes logout, an image-token request and
 * an avatar upload, and the view has a success and error callback for each. uploadImg takes the
 * image as a URL string, not file data.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.UserIndex

interface AccountManageContract {
    interface View : IBaseView {
        fun showSuccess(res: BaseJson)
        fun showError()
        fun showImgTokenSuccess(res: ImgToken)
        fun showImgTokenError()
        fun showUploadImgSuccess(res: UserIndex)
        fun showUploadImgError()
    }

    interface Presenter : IPresenter<View> {
        //退出登录
        fun getServerLogout()
        //上传头像图片
        fun uploadImg(head_ico_url: String)
        //获取图片的token
        fun getImgToken()
    }
}
