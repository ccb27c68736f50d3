package com.fenrivel.baselib.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共参数: the common parameters travel in the form body (see HttpUtils' header interceptor) and
 * in the kobe Authorization header; the query string carries only each call's own parameters.
 */
object QueryParameterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
