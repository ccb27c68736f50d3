/*
 * Builds Retrofit service proxies for three base URLs, each read from a stored preference, on an
 * OkHttp client whose token interceptor depends on the target. The companion's init must run with
 * a Context before any create call, because building the client reads mContext.cacheDir. Each
 * create call makes a new HttpUtils, OkHttpClient and Retrofit. Type 1 clients repack POST forms
 * into one JSON field plus request metadata. Type 0, used only for the kobe URL, just adds an
 * Authorization header.
 */
package com.fenrivel.baselib.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.fenrivel.commonlib.utils.Preference
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class HttpUtils {

    private fun addQueryParameterInterceptor(): Interceptor  = QueryParameterInterceptor
    private fun addCacheInterceptor(): Interceptor           = CacheInterceptor
    /**
     * Uses client type 0, so kobe requests get only the Authorization header and keep their form
     * bodies as sent.
     */
    private fun getKobeRetrofit(): Retrofit {
        val kobeUrl: String by Preference("kobeUrl", "")
        return Retrofit.Builder()
            .baseUrl(kobeUrl)
            .client(getOkHttpClient(0))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ConverterFactory.create()).build()
    }

    private fun addKobeInterceptor(): Interceptor {
        val kobeAccessToken: String by Preference("kobe_access_token", "")
        return object : Interceptor {
            // A delegated local is read on every access, so each request carries the token stored
            // at that moment, not the one stored when the client was built.
            override fun intercept(chain: Interceptor.Chain): Response {
                val request =
                    chain.request().newBuilder().addHeader("Authorization", kobeAccessToken).build()
                return chain.proceed(request)
            }
        }
    }

    /**
     * POST 表单参数连同公共参数打包成 JSON 放入 r 字段；其他请求附加 Authorization 头
     */
    private fun addHeaderInterceptor(): Interceptor {
        // These delegates are read while each request is intercepted, so updated login data
        // applies to the next POST without rebuilding the client.
        val newToken: String by Preference("new_token", "")
        val version: String by Preference("version", "")
        val accessToken: String by Preference("access_token", "")
        val userId: String by Preference("user_id", "")
        val merchantId: String by Preference("merchant_id", "")
        val merchantShopId: String by Preference("merchant_shop_id", "")
        val roleType: String by Preference("role_type", "")

        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val newRequest: Request
                val originalRequest = chain.request()
                val method = originalRequest.method()
                if ("POST" == method) {
                    val body = originalRequest.body()
                    val header  = originalRequest.headers()
                    val bodyMap = HashMap<String, Any>()
                    // A missing or non-form body adds nothing, so r then holds only the common
                    // fields.
                    if (body != null && body is FormBody) {
                        for (i in 0..(body.size() - 1)) {
                            try {
                                // These named fields keep their raw string; every other value goes
                                // through JSON.parse, so "12" is sent as the number 12 and "[1,2]"
                                // as an array.
                                if ("password" == body.name(i) || "old_pwd" == body.name(i) || "new_pwd" == body.name(i)
                                    || "barcode" == body.name(i) || "stock_code" == body.name(i)
                                ) {
                                    bodyMap[body.name(i)] = body.value(i) ?: ""
                                } else {
                                    bodyMap[body.name(i)] = JSON.parse(body.value(i)) ?: ""
                                }
                            } catch (e: Exception) {
                                // Values that JSON.parse rejects, such as plain words, fall back
                                // to the raw string.
                                bodyMap[body.name(i)] = body.value(i)
                            }

                        }
                    }
                    // Written after the form loop, so these common fields replace any form field
                    // with the same name.
                    bodyMap["merchant_id"] = merchantId
                    bodyMap["merchant_shop_id"] = merchantShopId
                    bodyMap["user_id"] = userId
                    bodyMap["access_token"] = accessToken
                    bodyMap["role_type"] = roleType

                    val bodyBuilder = FormBody.Builder()
                    // m and a are taken from headers the caller set on the request; newBuilder
                    // keeps those headers on the rebuilt request.
                    bodyBuilder.add("m",header["m"])
                    bodyBuilder.add("a",header["a"])
                    bodyBuilder.add("t",newToken)
                    bodyBuilder.add("v",version)
                    bodyBuilder.add("p", "2")
                    // The whole map becomes one JSON string, e.g. form qty=3 gives
                    // r={"qty":3,"merchant_id":...,...}.
                    bodyBuilder.add("r", JSON.toJSONString(bodyMap))

                    // Rebuilding with the same method swaps the original form for the packed one.
                    newRequest = originalRequest.newBuilder().method(method, bodyBuilder.build()).build()
                    return chain.proceed(newRequest)
                } else {
                    val kobeAccessToken: String by Preference("kobe_access_token", "")
                    // Non-POST requests keep their body unchanged and only gain the kobe token as
                    // Authorization.
                    newRequest = originalRequest
                        .newBuilder()
                        .addHeader("Authorization", kobeAccessToken)
                        .method(method, originalRequest.body()).build()
                    return chain.proceed(newRequest)
                }
            }
        }
    }

    private fun getRetrofit(): Retrofit {
        val baseUrl: String by Preference("baseUrl", "")
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOkHttpClient(1))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ConverterFactory.create()).build()
    }
    
    private fun getErpRetrofit(): Retrofit {
        val erpUrl: String by Preference("erpUrl", "https://erp.example/")
        return Retrofit.Builder()
            .baseUrl(erpUrl)
            .client(getOkHttpClient(1))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ConverterFactory.create()).build()
    }

    /**
     * clientType 1 selects the header interceptor and any other value the kobe one. Interceptors
     * run in the order added, so the logger, added last, sees the request after the token and body
     * changes.
     */
    private fun getOkHttpClient(clientType: Int): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        val cacheFile = File(mContext.cacheDir, "cache")
        val cache = Cache(cacheFile, 1024 * 1024 * 50L)

        return OkHttpClient.Builder()
            .addInterceptor(addQueryParameterInterceptor())//公共参数
            .addInterceptor(if (clientType == 1) addHeaderInterceptor() else addKobeInterceptor())//令牌
            .addInterceptor(addCacheInterceptor())
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }


    companion object {

        fun init(mContext: Context) {
            this.mContext = mContext
        }


        /**
         * Delegates.notNull throws IllegalStateException if this is read before init sets it.
         */
        var mContext by Delegates.notNull<Context>()
            private set

        fun <T> create(clazz: Class<T>): T {
            // Each call builds its own OkHttpClient, so services from separate calls share no
            // connection pool.
            return HttpUtils().getRetrofit().create(clazz)
        }

        fun <T> erpCreate(clazz: Class<T>): T {
            return HttpUtils().getErpRetrofit().create(clazz)
        }

        fun <T> kobeCreate(clazz: Class<T>): T {
            return HttpUtils().getKobeRetrofit().create(clazz)
        }
    }

}
