package unnamed

import android.webkit.WebViewClient

/**
 * The page callbacks of a web page built with [WebHelper].
 */
open class WebClient : WebViewClient()
