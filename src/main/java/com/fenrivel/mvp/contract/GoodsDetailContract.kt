/*
 * Declares the goods detail contract: for one goods item the presenter loads details, adds a log
 * entry, fetches an image token, uploads or deletes an image, and adds items to the showcase. The
 * six presenter calls and the six success and error pairs on the view appear in the same order.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.AddGoodsLog
import com.fenrivel.mvp.model.bean.GoodsDetail
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.UploadGoodsImages

/**
 * The view has an error callback for every request, so no single failure path covers the whole
 * screen.
 */
interface GoodsDetailContract {
    interface View : IBaseView {
        fun showSuccess(res: GoodsDetail)
        fun showError()
        //添加记录
        fun showAddLogSuccess(res: AddGoodsLog)
        fun showAddlogError()
        //上传图片
        fun showUploadSuccess(res: UploadGoodsImages)
        fun showUploadError()
        //获取图片的token
        fun showImgTokenSuccess(res: ImgToken)
        fun showImgTokenError()
        //删除图片
        fun showDelImgSuccess(res: BaseJson)
        fun showDelImgError()
        //加入展柜
        fun showAddcaseSuccess(res: BaseJson)
        fun showAddcaseError()
    }

    /**
     * getUploadImages and getDeleteImages name the item goodsId, while the other calls use
     * goods_id. addShowcase takes ids as one string, not a list.
     */
    interface Presenter : IPresenter<View> {
        //获取详情
        fun getGoodsDeatil(goods_id: String)
        //添加记录
        fun getAddGoodsLog(goods_id: String, content: String)
        //上传图片
        fun getUploadImages(goodsId: String, goods_img_url: String)
        //获取图片的token
        fun getImgToken()
        //删除图片
        fun getDeleteImages(goodsId: String)
        //加入展柜
        fun addShowcase(ids: String)

    }
}
