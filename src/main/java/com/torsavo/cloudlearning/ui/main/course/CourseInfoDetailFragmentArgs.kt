/*
 * Rebuilds the screen's single required schedule argument from a Bundle. Instead of returning a
 * partial object, it throws when the key is missing, when the value is null, or when Schedule is
 * neither Parcelable nor Serializable.
 */
package com.torsavo.cloudlearning.ui.main.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torsavo.cloudlearning.data.model.bean.Schedule
import java.io.Serializable

data class CourseInfoDetailFragmentArgs(
    val schedule: Schedule
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CourseInfoDetailFragmentArgs {
            // Uses this class's loader so a parcelled Schedule can be unmarshalled from the
            // bundle.
            bundle.classLoader = CourseInfoDetailFragmentArgs::class.java.classLoader
            val __schedule : Schedule?
            if (bundle.containsKey("schedule")) {
                // Reflective check: a Schedule implementing neither interface is rejected before
                // any cast.
                if (Parcelable::class.java.isAssignableFrom(Schedule::class.java) ||
                        Serializable::class.java.isAssignableFrom(Schedule::class.java)) {
                    __schedule = bundle.get("schedule") as Schedule?
                } else {
                    throw UnsupportedOperationException(Schedule::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected like a missing key.
                if (__schedule == null) {
                    throw IllegalArgumentException("Argument \"schedule\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"schedule\" is missing and does not have an android:defaultValue")
            }
            return CourseInfoDetailFragmentArgs(__schedule)
        }
    }
}
