/*
 * Configures a WebView once, at construction, for in-app pages: JavaScript, DOM storage, file and
 * content access and geolocation are on, caching is off, and pinch zoom works without on-screen
 * buttons. The init block runs initSettings. It installs PageClient and ChromeClient. PageClient
 * keeps every navigation inside this view, saves cookies after each page and cancels loads with
 * certificate errors. ChromeClient asks the user before a page gets the device location.
 */
package com.torsavo.cloudlearning.app.weight

import android.app.AlertDialog
import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class SimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WebView(context, attrs, defStyleAttr) {

    init {
        initSettings()
    }

    fun initSettings() {
        // Colour 0 is fully transparent, so the layout behind shows through until the page paints
        // its own background.
        setBackgroundColor(0)
        val webSettings = settings
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.builtInZoomControls = false
        // GBK applies only to pages that do not declare a charset themselves.
        webSettings.defaultTextEncodingName = "GBK" //设置文本编码
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setAppCacheEnabled(false)
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE sends every load to the network instead of reading stored copies.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.displayZoomControls = false
        webSettings.setGeolocationEnabled(true)
        webSettings.mediaPlaybackRequiresUserGesture = false
        // mixedContentMode exists only from API 21. NEVER_ALLOW stops an HTTPS page from loading
        // HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        webViewClient = PageClient()
        webChromeClient = ChromeClient()
    }

    internal inner class ChromeClient : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // The page's request is answered only when the user taps a button or dismisses the
            // dialog. Dismissing counts as a refusal, and the third argument false means the
            // answer is not kept for the origin.
            AlertDialog.Builder(context)
                .setMessage("$origin 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                .setOnCancelListener { callback.invoke(origin, false, false) }
                .show()
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }
    }

    internal class PageClient : WebViewClient() {
        /**
         * Loading the URL into the same view and returning true keeps every link inside this
         * WebView instead of letting the system handle it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Below API 21, cookies are written to storage through CookieSyncManager. From 21 on,
            // CookieManager.flush does it, so page cookies are saved after every finished load.
            if (Build.VERSION.SDK_INT < 21) {
                val cookieSyncManager = CookieSyncManager.getInstance()
                cookieSyncManager.sync()
            } else {
                val cookieManager = CookieManager.getInstance()
                cookieManager.flush()
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Cancelling stops the load for any certificate error, with no prompt to the user.
            handler.cancel() // 拒绝无效证书
        }
    }
}
