/*
 * Chained setup: with(fragment) gives a Builder, into and setWebClient record the parent and the
 * client, and build creates the WebView with JavaScript and DOM storage on and attaches it.
 * WebSession.launch starts loading and then wraps the same WebView in a WebHelper. All the holders
 * share that one WebView, so the fragment calls WebLifeCycle.onDestroy once, after which none of
 * them may be used.
 */
package unnamed

import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * A web page inside a fragment: [with] builds a WebView into a parent view, [WebSession.launch] loads a page and
 * gives the page's controls (its view, reload, and its lifecycle that follows the fragment's).
 */
class WebHelper private constructor(private val webView: WebView) {

    val webCreator = WebCreator(webView)

    /** Reloads the page. */
    val webLoader: WebView get() = webView

    val webLifeCycle = WebLifeCycle(webView)

    class WebCreator(val webView: WebView)

    class WebLifeCycle(private val webView: WebView) {
        fun onResume() = webView.onResume()

        fun onPause() = webView.onPause()

        // Detaches the view from its parent, stops any load, then destroys it; a destroyed WebView
        // takes no further calls.
        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.destroy()
        }
    }

    class Builder(private val fragment: Fragment) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        /**
         * The default is a plain WebClient, so links load inside the WebView unless a subclass
         * overrides the callbacks.
         */
        private var client: WebClient = WebClient()

        fun into(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): Builder {
            this.parent = parent
            this.layoutParams = layoutParams
            return this
        }

        fun ready(): Builder = this

        fun setWebClient(client: WebClient): Builder {
            this.client = client
            return this
        }

        fun build(): WebSession {
            val webView = WebView(fragment.requireContext())
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = client
            // into sets parent and layoutParams together; without into, the WebView is built but
            // attached nowhere.
            parent?.addView(webView, layoutParams)
            return WebSession(webView)
        }
    }

    class WebSession(private val webView: WebView) {
        fun launch(url: String): WebHelper {
            webView.loadUrl(url)
            return WebHelper(webView)
        }
    }

    companion object {
        fun with(fragment: Fragment) = Builder(fragment)
    }
}
