/*
 * Builds the requests for a goods detail screen: loading an item, getting an image token, saving
 * and deleting its image URL, adding a text log and adding samples to a showcase. Each call pairs
 * a map holding the fixed m/a entries with a map of its own fields. It then sends both through the
 * HttpUtils.create proxy and composes SchedulerUtils.ioToMain. The model keeps no state, so any
 * order between calls, such as getting a token before uploading, is up to the caller.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.AddGoodsLog
import com.fenrivel.mvp.model.bean.GoodsDetail
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.UploadGoodsImages
import io.reactivex.Observable

class GoodsDetailModel {
    /**
     * 获得商品详情
     *
     * @param goodsId 商品编号
     */
    fun getGoodsDetail(goodsId: String): Observable<GoodsDetail> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Goods"
        commonParams["a"] = "GetGoodsDetail"
        params["goods_id"] = goodsId
        return HttpUtils.create(ApiService::class.java).getGoodsDetail(commonParams, params).compose(SchedulerUtils.ioToMain())
    }


    /**
     * 获得上传图片的token
     */
    fun getImgToken(): Observable<ImgToken> {
        // Only these two maps use nullable key and value types, and params stays empty, so only
        // the m/a pair is sent.
        val commonParams = HashMap<String?, String?>()
        val params = HashMap<String?, String?>()
        commonParams["m"] = "Goods"
        commonParams["a"] = "getImgToken"
        return HttpUtils.create(ApiService::class.java).getImgToken(commonParams, params).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 上传商品图片到服务器
     *
     * @param goodsId
     * @param goods_img_url
     */
    fun getUploadImages(goodsId: String, goods_img_url: String): Observable<UploadGoodsImages> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Goods"
        commonParams["a"] = "UploadGoodsImages"
        params["goods_id"] = goodsId
        params["goods_img_url"] = goods_img_url
        return HttpUtils.create(ApiService::class.java).getUploadGoodsImages(commonParams, params).compose(SchedulerUtils.ioToMain())
    }


    /**
     * 删除服务器上的商品图片
     *
     * @param goodsId
     */
    fun getDeleteImages(goodsId: String): Observable<BaseJson> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Goods"
        commonParams["a"] = "DeleteGoodsImages"
        // Only goods_id is sent, with no image identifier, so the request names the goods item
        // rather than a single image.
        params["goods_id"] = goodsId
        return HttpUtils.create(ApiService::class.java).getDeleteGoodsImages(commonParams, params).compose(SchedulerUtils.ioToMain())
    }


    /**
     * 添加文本日志
     *
     * @param goods_id
     * @param content
     */
    fun getAddGoodsLog(goods_id: String, content: String): Observable<AddGoodsLog> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Goods"
        commonParams["a"] = "AddGoodsLog"
        params["goods_id"] = goods_id
        // content is sent exactly as given, with no check for an empty string.
        params["content"] = content
        return HttpUtils.create(ApiService::class.java).getAddGoodsLog(commonParams, params).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 添加样品展示
     *
     * @param ids  样品id，单个或逗号分隔多个
     */
    fun addShowcase(ids: String): Observable<BaseJson> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        // This call goes to the User module although it sits among the Goods calls; an ids value
        // such as "12,15" covers two samples in one request.
        commonParams["m"] = "User"
        commonParams["a"] = "AddShowcase"
        params["ids"] = ids
        return HttpUtils.create(ApiService::class.java).addShowcase(commonParams, params).compose(SchedulerUtils.ioToMain())
    }
}
