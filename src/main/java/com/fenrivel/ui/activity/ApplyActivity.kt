/*
 * Shows the privacy terms page in a WebView loaded from a fixed remote address, under a navigation
 * bar with the same title.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar

/**
 * 隐私条款
 */

@Route(path = "/admin/ui/apply")
class ApplyActivity : BaseSkinActivity() {


    /**
     * JavaScript is turned on for the loaded page, which is why the lint warning is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        val webView: WebView = findViewById<View>(R.id.webview) as WebView
        webView.webChromeClient = WebChromeClient()
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false

        // Narrow-column layout together with overview mode zooms the page out to fit the screen
        // width.
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.settings.loadWithOverviewMode = true
        webView.loadUrl("https://agreement.example/api.php/app_agreement/index")


    }

    override fun layoutId(): Int {
        return R.layout.activity_apply
    }

    override fun initData() {

    }

    override fun start() {

    }
    override fun initTitle() {
        DefaultNavigationBar
                .Builder(this)
                .setTitle("隐私条款")
                .builder()
    }
}
