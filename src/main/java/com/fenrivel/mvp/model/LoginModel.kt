/*
 * Builds the three login-related requests: the login itself, a verification lookup, and a request
 * for an SMS code. All three use the route module User and send merchant_code and user_name. Only
 * getLogin adds the password, the push registration id and sms_code. Each call creates new route
 * and params maps and applies SchedulerUtils.ioToMain() to the ApiService result, keeping no state
 * between calls.
 */
package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.Success
import com.fenrivel.baselib.net.bean.Verification
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.Login
import io.reactivex.Observable

class LoginModel {

  fun getLogin(merchantCode: String, userName: String, userPwd: String, registration_id: String, sms_code: String): Observable<Login> {
    val route = HashMap<String, String>()
    val params = HashMap<String, String>()
    route["m"] = "User"
    route["a"] = "Login"
    params["merchant_code"] = merchantCode //商户码
    params["user_name"] = userName        //用户名
    // The password goes into params exactly as given; no hashing or trimming happens here.
    params["password"] = userPwd          //密码
    params["registration_id"] = registration_id //推送注册id
    // sms_code is always put, so every login request carries the key with whatever value the
    // caller passes.
    params["sms_code"] = sms_code
    return HttpUtils.create(ApiService::class.java)
      .getLogin(route, params)
      .compose(SchedulerUtils.ioToMain())
  }

  fun getLoginVerification(merchantCode: String, userName: String): Observable<Verification> {
    val route = HashMap<String, String>()
    val params = HashMap<String, String>()
    route["m"] = "User"
    route["a"] = "LoginVerification"
    params["merchant_code"] = merchantCode //商户码
    params["user_name"] = userName        //用户名
    return HttpUtils.create(ApiService::class.java)
      .getLoginVerification(route, params)
      .compose(SchedulerUtils.ioToMain())
  }

  fun getLoginSms(merchantCode: String, userName: String): Observable<Success> {
    val route = HashMap<String, String>()
    val params = HashMap<String, String>()
    route["m"] = "User"
    route["a"] = "LoginSms"
    params["merchant_code"] = merchantCode //商户码
    params["user_name"] = userName        //用户名
    return HttpUtils.create(ApiService::class.java)
      .getLoginSms(route, params)
      .compose(SchedulerUtils.ioToMain())
  }
}
