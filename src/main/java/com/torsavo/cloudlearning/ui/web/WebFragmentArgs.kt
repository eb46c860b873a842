/*
 * Holds WebFragment's two required string arguments and rebuilds them from a Bundle. fromBundle
 * requires both "url" and "title" to be present and non-null, and otherwise throws
 * IllegalArgumentException. For example, a bundle that has "url" but lacks "title" fails with the
 * missing-title message.
 */
package com.torsavo.cloudlearning.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebFragmentArgs(
  val url: String,
  val title: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(WebFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      return WebFragmentArgs(__url, __title)
    }
  }
}
