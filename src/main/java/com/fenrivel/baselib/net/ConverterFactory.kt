package com.fenrivel.baselib.net

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Hands every typed reply to ResponseBodyConverter (token, forced logout, then Gson).
 */
class ConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit):
            Converter<ResponseBody, *> = ResponseBodyConverter<Any>(type)

    companion object {
        fun create(): ConverterFactory = ConverterFactory()
    }
}
