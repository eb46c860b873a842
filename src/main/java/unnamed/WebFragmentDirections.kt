/*
 * Describes the navigation action action_to_webFragment2 with its url and title. The companion
 * factory builds an ActionToWebFragment2, whose getArguments packs both values into a Bundle under
 * the keys "url" and "title".
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torsavo.cloudlearning.R

class WebFragmentDirections {
    data class ActionToWebFragment2(
        val url: String,
        val title: String
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_to_webFragment2

        override fun getArguments(): Bundle {
                // A fresh Bundle is built on each call from the data class fields.
                return Bundle().apply {
                    putString("url", url)
                    putString("title", title)
                }
            }
    }

    companion object {
        fun actionToWebFragment2(url: String, title: String): NavDirections =
            ActionToWebFragment2(url, title)
    }
}
