/*
 * Reads the required non-null "student" UserInfo argument out of a navigation Bundle into a typed
 * NavArgs holder. It throws if the argument is missing, null, or of a type a Bundle cannot carry.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import java.io.Serializable

data class SwitchClassFragmentArgs(
    val student: UserInfo
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwitchClassFragmentArgs {
            // Setting the class loader lets the Bundle unparcel the app's UserInfo class.
            bundle.classLoader = SwitchClassFragmentArgs::class.java.classLoader
            val __student : UserInfo?
            if (bundle.containsKey("student")) {
                if (Parcelable::class.java.isAssignableFrom(UserInfo::class.java) || Serializable::class.java.isAssignableFrom(UserInfo::class.java)) {
                    __student = bundle.get("student") as UserInfo?
                } else {
                    throw UnsupportedOperationException(UserInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected, just as a missing key is, since
                // there is no default.
                if (__student == null) {
                    throw IllegalArgumentException("Argument \"student\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"student\" is missing and does not have an android:defaultValue")
            }
            return SwitchClassFragmentArgs(__student)
        }
    }
}
