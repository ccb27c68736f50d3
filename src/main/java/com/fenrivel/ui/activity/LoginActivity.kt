/*
 * Runs the login screen: it gathers a merchant code, user name, and either a password or an SMS
 * code, and sends them through a LoginPresenter whose LoginContract.View callbacks update the UI.
 * Each edit of the code or user name fields asks the presenter whether SMS verification applies,
 * and the reply switches between the password row and the phone and SMS rows. Requesting an SMS
 * code starts a 60-second countdown on the obtain button, and dispose() ends it early on failure.
 * A successful login stores the reply's tokens and merchant data through Preference, opens the
 * Main route and finishes.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.Success
import com.fenrivel.baselib.net.bean.Verification
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.mvp.contract.LoginContract
import com.fenrivel.mvp.model.bean.Login
import com.fenrivel.mvp.presenter.LoginPresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own TextWatcher, registered on both the merchant code and user name fields,
 * so an edit in either one triggers the verification check.
 */
@Route(path = "/app/ui/Login")
class LoginActivity : BaseSkinActivity(), LoginContract.View, TextWatcher {
    /**
     * Private SharedPreferences file and key that hold the measured soft keyboard height; this
     * class only writes them.
     */
    private val SHARE_PREFERENCE_NAME = "com.chat.ui"
    private val SHARE_PREFERENCE_TAG = "soft_input_height"
    /**
     * Assigned in initData; a touch that reaches getSupportSoftInputHeight before that would throw
     * on the lateinit access.
     */
    private lateinit var mSp: SharedPreferences

    /**
     * The progress dialog is created on first use by showLoading or dismissLoading.
     */
    private val mAlert by lazy {
        Loading.init(this@LoginActivity)
    }

    private val mPersenter: LoginPresenter by lazy {
        LoginPresenter()
    }
    /**
     * Phone number from the verification reply, shown in the SMS row; cleared whenever either
     * input field is empty.
     */
    private var mobile: String = ""

    /**
     * Property initializers run before this block, so the lazy delegate exists; touching it here
     * creates the presenter at construction and attaches this view, which onDestroy detaches.
     */
    init {
        mPersenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initTitle() {

    }

    override fun initData() {
        mSp = getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)


        // Restores the values that showSuccess saved under these keys after the last successful
        // login.
        val userName: String by Preference("user_name", "")
        val loginCode: String by Preference("login_code", "")
        et_login_user_name.setText(userName)
        et_login_code.setText(loginCode)

        // The saved values get one verification check here, and the watchers are added only after
        // setText, so restoring the fields does not fire a request for each one.
        getLoginVerification()
        et_login_code.addTextChangedListener(this)
        et_login_user_name.addTextChangedListener(this)
    }

    override fun initView() {
        // Hidden by default, matching the unchecked state of the visibility toggle.
        et_login_user_pwd.transformationMethod = PasswordTransformationMethod.getInstance()

        // On ACTION_DOWN the keyboard height is measured; returning false leaves the touch to the
        // EditText, so focus and cursor still work.
        et_login_code.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        getSupportSoftInputHeight()
                    }
                }
                return false
            }
        })

        et_login_user_name.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        getSupportSoftInputHeight()
                    }
                }
                return false
            }
        })

        // Checked shows the password as plain text; unchecked masks it again.
        iv_login_pwd_visibility.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    et_login_user_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    et_login_user_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }

            }

        })

        // Checks run in order: merchant code, then user name, then password or SMS code, each only
        // while its row is visible. The verification reply decides which row that is. Both values
        // are sent anyway, so the hidden one may be empty.
        bt_login_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val merchantId = et_login_code.text.toString()
                val phone = et_login_user_name.text.toString()
                val smsCode = et_login_sms_code.text.toString()
                val pwd = et_login_user_pwd.text.toString()
                // The JPush registration ID goes along with the login request.
                val registrationID = JPushInterface.getRegistrationID(this@LoginActivity)
                if (merchantId.isEmpty()) {
                    toast(getString(R.string.login_code_hint))
                    return
                }
                if (phone.isEmpty()) {
                    toast(getString(R.string.login_user_name_hint))
                    return
                }
                if (pwd.isEmpty() && rl_pwd.visibility == View.VISIBLE) {
                    toast(getString(R.string.login_user_pwd_hint))
                    return
                }
                if (smsCode.isEmpty() && rl_sms_code.visibility == View.VISIBLE) {
                    toast(getString(R.string.login_user_code_hint))
                    return
                }
                mPersenter.getLogin(merchantId, phone, pwd, registrationID, smsCode)
            }
        })

        // Needs both the merchant code and the user name. The countdown starts at once without
        // waiting for the reply; showSmsSuccess and showSmsError stop it through dispose() if the
        // request fails.
        tv_login_obtain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val merchantId = et_login_code.text.toString()
                val phone = et_login_user_name.text.toString()
                if (merchantId.isEmpty()) {
                    toast(getString(R.string.login_code_hint))
                    return
                }
                if (phone.isEmpty()) {
                    toast(getString(R.string.login_user_name_hint))
                    return
                }
                mPersenter.getLoginSms(merchantId, phone)
                getCode()
            }
        })

    }


    /**
     * Only return_code "000000" counts as success; any other code shows the reply's message. Ids
     * are stored as strings, and the shop list is stored as JSON text made by fastjson. Then the
     * Main route opens and finish() removes this screen from the back stack.
     */
    override fun showSuccess(login: Login) {
        if ("000000" == login.return_code) {
            val data = login.data
            //保存用户access_token
            Preference.Delegate.setValue("mine_index_app", "")
            Preference.Delegate.setValue("access_token", data.access_token)
            //保存用户
            Preference.Delegate.setValue("user_id", data.user_id.toString() + "")
            Preference.Delegate.setValue("isLogin", true)

            Preference.Delegate.setValue("user_name", et_login_user_name.text.toString())
            Preference.Delegate.setValue("login_code", et_login_code.text.toString())

            Preference.Delegate.setValue("merchant_id", data.merchant_id.toString() + "")
            Preference.Delegate.setValue("merchant_shop_id", data.merchant_shop_id.toString() + "")
            Preference.Delegate.setValue("merchant_shop_name", data.merchant_shop_name)
            Preference.Delegate.setValue("merchant_shop_list", JSON.toJSON(data.merchant_shop_list).toString())
            Preference.Delegate.setValue("isMultipleMerchantShop", data.is_multiple_merchant_shop)
            Preference.Delegate.setValue("kobe_access_token", data.kobe_access_token)

            val tags = data.tags
            Preference.Delegate.setValue("goods_stock_check_scan_record", tags.goods_stock_check_scan_record)
            ARouter.getInstance().build("/app/ui/Main").navigation()
            finish()
        } else {
            toast(login.return_message)
        }
    }

    /**
     * Only re-enables the login button; it does not stop the progress dialog.
     */
    override fun showError() {
        bt_login_commit?.isEnabled = true
    }

    override fun showVerificationSuccess(res: Verification) {
        // A reply that lands after a field was cleared belongs to earlier input.
        if (et_login_code.text.isEmpty() || et_login_user_name.text.isEmpty()) return
        // An is_sms_verification of "0" shows the password row; any other value shows the phone
        // and SMS rows, e.g. "1" hides the password and labels the phone row with mobile. data!!
        // throws if a success reply carries no data.
        if ("000000" == res.return_code) {
            val data = res.data
            mobile = data!!.mobile
            if ("0" == data.is_sms_verification) {
                rl_phone.visibility = View.GONE
                rl_sms_code.visibility = View.GONE
                rl_pwd.visibility = View.VISIBLE
            } else {
                rl_phone.visibility = View.VISIBLE
                rl_sms_code.visibility = View.VISIBLE
                rl_pwd.visibility = View.GONE
                tv_login_user_phone.text = "接收手机号码：" + "$mobile"
            }
        }
    }

    override fun showVerificationError() {
    }

    /**
     * The toast reports success only when return_code is "000000" and is_success is "1". Either
     * failure shows the message and stops the countdown so the user can ask again.
     */
    override fun showSmsSuccess(res: Success) {
        if ("000000" == res.return_code) {
            val success = res.data
            if ("1" == success.is_success) {
                toast("验证码获取成功！")
            } else {
                toast(res.return_message)
                dispose()
            }
        } else {
            toast(res.return_message)
            dispose()
        }
    }

    /**
     * A failed request also resets the obtain button.
     */
    override fun showSmsError() {
        toast("获取验证码失败")
        dispose()
    }

    /**
     * Disabling the button while loading blocks a second submit.
     */
    override fun showLoading() {
        bt_login_commit?.isEnabled = false
        mAlert.startPregress()

    }


    override fun dismissLoading() {
        bt_login_commit?.isEnabled = true
        mAlert.stopPregress()
    }

    override fun start() {
    }

    /**
     * After the default back handling, "exit_app" is posted on the default EventBus for any
     * subscriber to act on.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post("exit_app")
    }

    /**
     * Detaches the presenter and cancels a running countdown, if there is one.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPersenter.detachView()
        disposables?.dispose()
    }

    /**
     * Height is the root view height minus the bottom of the visible frame, e.g. 1920 − 1100 =
     * 820. On API 20 and up the navigation bar is taken off, e.g. 820 − 126 = 694.
     */
    private fun getSupportSoftInputHeight() {
        val r = Rect()
        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(r)
        //获取屏幕的高度
        val screenHeight = window.decorView.rootView.height
        //计算软键盘的高度
        var softInputHeight = screenHeight - r.bottom

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20, the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight()
        }
        // A closed keyboard gives zero or less, so only positive results are written and the last
        // stored value stays.
        if (softInputHeight > 0) {
            mSp.edit().putInt(SHARE_PREFERENCE_TAG, softInputHeight).apply()
        }
    }

    /**
     * getRealMetrics needs API 17. Returns the real display height minus the usable height, e.g.
     * 1920 − 1794 = 126, or 0 when there is no bar.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun getSoftButtonsBarHeight(): Int {
        val metrics = DisplayMetrics()
        //这个方法获取可能不是真实屏幕的高度
        windowManager.defaultDisplay.getMetrics(metrics)
        val usableHeight = metrics.heightPixels
        //获取当前屏幕的真实高度
        windowManager.defaultDisplay.getRealMetrics(metrics)

        val realHeight = metrics.heightPixels

        return if (realHeight > usableHeight) {
            realHeight - usableHeight
        } else {
            0
        }
    }


    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Each character typed into the merchant code or user name field sends a new verification
     * request, which cancels the one still pending. Its reply decides whether the password row or
     * the SMS rows are shown.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        getLoginVerification()
    }

    /**
     * Called from initData and on every text change. If either field is empty, no request is sent
     * and the layout goes back to the password row.
     */
    fun getLoginVerification() {
        val merchantId = et_login_code.text.toString()
        val phone = et_login_user_name.text.toString()
        if (merchantId.isEmpty() || phone.isEmpty()) {
            rl_phone.visibility = View.GONE
            rl_sms_code.visibility = View.GONE
            rl_pwd.visibility = View.VISIBLE
            mobile = ""
            return
        }
        mPersenter.getLoginVerification(merchantId, phone)
    }

    /**
     * The countdown subscription; it is set in onSubscribe and cancelled by dispose() and
     * onDestroy.
     */
    private var disposables: Disposable? = null

    fun getCode() {
        // interval emits 0, 1, 2… with the first at once; take(61) keeps 0..60, and map turns them
        // into 60 down to 0. Ticks run on io and are observed on the main thread, so the views
        // update on the UI thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61).map { aLong ->
                    60 - aLong
                }
                .subscribe(object : Observer<Long> {
                    // After the tick that shows 0s, the button is reset.
                    override fun onComplete() {
                        dispose()
                    }

                    // Runs before the first tick, disabling the button so repeated taps cannot
                    // start a second countdown.
                    override fun onSubscribe(d: Disposable) {
                        tv_login_obtain.let {
                            it.setTextColor(Color.parseColor("#777777"))
                            it.isEnabled = false
                        }
                        disposables = d
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(time: Long) {
                        tv_login_obtain.text = "（${time}s后可重发）"
                    }

                    override fun onError(e: Throwable) {
                        dispose()
                    }

                })

    }


    /**
     * Restores the button's text, colour and enabled state, then cancels the subscription. When no
     * countdown has started, only the button is reset.
     */
    fun dispose() {
        tv_login_obtain.let {
            it.text = "获取验证码"
            it.setTextColor(Color.parseColor("#4A89FA"))
            it.isEnabled = true
        }
        disposables?.dispose()
    }
}
