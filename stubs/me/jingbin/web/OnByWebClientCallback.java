// Stands in for me.jingbin.web.OnByWebClientCallback (ByWebView, not served): the page events that ByWebView's WebViewClient
// passes on.
package me.jingbin.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public abstract class OnByWebClientCallback {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** @return true when the app handles url itself (the WebView then does not load it) */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    /** @return true when handled; otherwise the load is cancelled */
    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        return false;
    }
}
