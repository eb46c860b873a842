/*
 * Router target "app/WebViewActivity" that shows a single page in a ByWebView. The title and url
 * fields are filled from the route attributes of the same names and default to empty strings.
 * initView sets up the toolbar, then attaches a ByWebView with a colorPrimary progress bar to
 * ll_container and loads url. Link navigation is decided by UrlDispatcher.
 */
package com.torsavo.cloudlearning.ui.web

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.hideKeyboard
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jingbin.web.ByWebView
import unnamed.UrlDispatcher
import me.jingbin.web.OnByWebClientCallback

@RouterAnno(
    hostAndPath = "app/WebViewActivity"
)
class WebViewActivity : BaseActivity<BaseViewModel,ViewDataBinding>() {

    @AttrValueAutowiredAnno("title")
    var pageTitle = ""
    @AttrValueAutowiredAnno("url")
    var url = ""

    private lateinit var byWebView: ByWebView

    private val listener: OnByWebClientCallback = object : OnByWebClientCallback() {
        override fun onPageFinished(view: WebView?, url: String?) {
        }

        // UrlDispatcher's boolean answer is returned as the override decision for each URL.
        override fun shouldOverrideUrl(url: String): Boolean {
            return UrlDispatcher.dispatch(this@WebViewActivity, url)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ): Boolean {
            return super.onReceivedSslError(view, handler, error)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_webview

    /**
     * The back-click lambda is installed before byWebView is assigned, but it only runs on a
     * click, after initView has finished.
     */
    override fun initView(savedInstanceState: Bundle?) {

        findViewById<CToolbar>(R.id.toolbar)
            .setTitle(pageTitle)
            .applyStatusBarPadding()
            .setBackClick {
                hideKeyboard(this)
                byWebView?.let {

                    // Pressing back steps through page history first and closes the activity once
                    // there is none.
                    if (it.webView.canGoBack()) {
                        it.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        // Setup the Web View
        byWebView = ByWebView.with(this)
            .setWebParent(
                findViewById<LinearLayout>(R.id.ll_container),
                LinearLayout.LayoutParams(-1, -1)
            )
            .useWebProgress(ContextCompat.getColor(this, R.color.colorPrimary))
            .setOnByWebClientCallback(listener)
            .loadUrl(url)
    }

    /**
     * This relies on initView having assigned byWebView, because reading an unassigned lateinit
     * property throws.
     */
    override fun onDestroy() {
        byWebView.onDestroy()
        super.onDestroy()
    }
}
