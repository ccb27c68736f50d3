/*
 * Turns a response body into T. It reads the body as UTF-8 text and DES-decrypts it with the
 * stored PUBLIC_KEY when the text isn't valid JSON. It then stores the returned token and raises a
 * logout signal for two return codes before Gson deserializes the text.
 */
package com.fenrivel.baselib.net

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.fenrivel.commonlib.utils.DESUtils
import com.fenrivel.commonlib.utils.JsonValidator
import com.fenrivel.commonlib.utils.Preference
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter
import java.lang.reflect.Type

/**
 * 1.设置Token
 * 2.解密
 */
class ResponseBodyConverter<T>(private val mType: Type?) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody?): T {
        val source = value!!.source()
        source.request(Long.MAX_VALUE) // buffer the whole body before reading the buffer
        var result = source.buffer().readUtf8()
        source.close()

        if (!JsonValidator().validate(result)) {
            val serverKey: String by Preference("PUBLIC_KEY", "")
            result = DESUtils.decryptDES(result, serverKey)
        }
        // This map is used only to read token and return_code; Gson builds the returned object
        // from the same text.
        val map = JSON.parseObject(result, Map::class.java)
        //设置Token
        Preference.Delegate.setValue("new_token", map["token"])

        //发通知退出登录
        if ("008001" == map["return_code"] || "999905" == map["return_code"]) {
            // Listeners get the plain string isLogin and the stored flag is cleared, yet the body
            // is still converted and returned.
            EventBus.getDefault().post("isLogin")
            Preference.Delegate.setValue("isLogin",false)
        }
        return Gson().fromJson<T>(result, mType)
    }
}
