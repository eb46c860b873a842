/*
 * Holds the required validKey navigation argument for MobileResetFragment and rebuilds it from a
 * Bundle.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import androidx.navigation.NavArgs

data class MobileResetFragmentArgs(
  val validKey: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MobileResetFragmentArgs {
      // Sets the class loader before reading so the bundle can unparcel its contents.
      bundle.classLoader = MobileResetFragmentArgs::class.java.classLoader
      val __validKey : String?
      if (bundle.containsKey("validKey")) {
        __validKey = bundle.getString("validKey")
        if (__validKey == null) {
          throw IllegalArgumentException("Argument \"validKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"validKey\" is missing and does not have an android:defaultValue")
      }
      return MobileResetFragmentArgs(__validKey)
    }
  }
}
