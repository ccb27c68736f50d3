/*
 * Shows a message template preview page in a WebView and lets the user send that template to a
 * customer. ARouter fills the page URL, customer id and template id from the launching Intent;
 * initView builds the WebView in code and loads the URL. The right button of the navigation bar
 * asks the presenter to send, and the presenter answers through the contract View callbacks. On a
 * success code the sent message goes back to the caller as JSON and the activity finishes.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChatCouponListContract
import com.fenrivel.mvp.model.bean.ChatCouponList
import com.fenrivel.mvp.model.bean.Message
import com.fenrivel.mvp.presenter.ChatCouponListPresenter
import kotlin.jvm.JvmField

/**
 * @desc: 用于展示消息模版的
 */
@Route(path = "/app/ui/ChatWebView")
class ChatWebViewActivity : BaseSkinActivity(), ChatCouponListContract.View {
    /**
     * Created in code in initView, not inflated, so onDestroy only works if initView has run.
     */
    private lateinit var webView: WebView

    @JvmField
    @Autowired(name = "preview_url")
    var preview_url: String = ""

    @JvmField
    @Autowired(name = "customer_id")
    var customer_id: String = ""

    @JvmField
    @Autowired(name = "id")
    var id: String = ""

    private val mPresenter by lazy { ChatCouponListPresenter() }

    /**
     * Runs at construction, before any lifecycle callback, so the presenter holds this view for
     * the whole activity lifetime until onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
    }

    private lateinit var bar: DefaultNavigationBar
    override fun layoutId(): Int {
        // Injection happens when the base class asks for the layout id, so preview_url is filled
        // only if that request comes before initView.
        ARouter.getInstance().inject(this)
        return R.layout.activity_chat_web_view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.msv_chat_webview)
        webView = WebView(this)
        webView.layoutParams = (LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))

        val relativeLayout = findViewById<RelativeLayout>(R.id.relativeLayout)
        relativeLayout.addView(webView)
        // Default clients keep followed links loading inside this WebView.
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = false
        // Together with overview mode, this zooms the page out to fit the screen width.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.loadWithOverviewMode = true
        webView.loadUrl(preview_url)
    }

    override fun showSuccess(res: ChatCouponList) {
    }

    override fun start() {
    }

    override fun initData() {
    }

    override fun initTitle() {
        bar = DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.chat_template_preview))
                .setRightTitle(getString(R.string.chat_send))
                .setRightOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Sends the routed customer and template ids. The same fixed value
                        // reappears as the result code in showSendMsgSuccess.
                        mPresenter.sendMessage(customer_id, "14", id)
                        val titleTV = bar.findViewByID(R.id.text_def_nav_right_text) as TextView
                        // The button ignores taps until showSendMsgSuccess or showSendMsgError
                        // re-enables it, so a pending request cannot be sent twice.
                        titleTV.isClickable = false
                    }
                })
                .builder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        webView.clearAnimation()
        webView.removeAllViews()
        webView.destroy()
        // Only a hint to the runtime; collection is not guaranteed.
        System.gc()
    }


    override fun showSendMsgSuccess(res: Message) {
        // Code "0" returns the message and finishes; any other code shows res.msg and keeps the
        // page open.
        if (res.code == "0") {
            this.toast("发送消息模版成功!")
            val intent = Intent()
            intent.putExtra("msg", JSON.toJSONString(res.data.message))
            intent.putExtra("customer_Id", customer_id)
            setResult(14, intent)
            finish()
        } else {
            this.toast(res.msg)
        }
        // Runs on both branches, so a failed send can be retried.
        val titleTV = bar.findViewByID(R.id.text_def_nav_right_text) as TextView
        titleTV.isClickable = true

    }

    override fun showSendMsgError() {
        val titleTV = bar.findViewByID(R.id.text_def_nav_right_text) as TextView
        titleTV.isClickable = true

    }

    override fun showError() {
        // mLayoutStatusView is nullable, so each status call is skipped when no status view is
        // set.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }
}
