/*
 * Parses the link, leaves http and https to the WebView, and sends every other link out as
 * ACTION_VIEW.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Decides where a link tapped in a web page goes: web pages stay in the WebView, any other scheme (tel:, mailto:,
 * the app's own links) is handed to the app that handles it.
 */
object UrlDispatcher {

    /** @return true when the link was handled here, so the WebView must not load it. */
    fun dispatch(activity: Activity, url: String): Boolean {
        val uri = Uri.parse(url)
        // A missing scheme, as in a relative or malformed link, isn't http or https, so it goes to
        // ACTION_VIEW too.
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Logger.log("no app opens $url")
        }
        // true even when no app took the link, so the WebView is still told not to load it.
        return true
    }
}
