/*
 * Holds the navigation arguments for the switch-student screen, a required UserInfo and a
 * needSwitch flag that defaults to true. fromBundle rebuilds them from a Bundle and checks each
 * key. equals, hashCode and toString are based on both values.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import java.io.Serializable

/**
 * 目录：[com.torsavo.cloudlearning.ui.welcome.change.SwitchStudentFragmentArgs]
 * ========================================
 */
class SwitchStudentFragmentArgs(
    val userInfo: UserInfo,
    val needSwitch: Boolean = true
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwitchStudentFragmentArgs {
            // Sets the class loader so a Parcelable or Serializable UserInfo can be read back from
            // the bundle.
            bundle.classLoader = SwitchStudentFragmentArgs::class.java.classLoader
            if (bundle.containsKey("userInfo")) {
                // UserInfo must be Parcelable or Serializable; if it is neither, reading it fails
                // with UnsupportedOperationException.
                if (!Parcelable::class.java.isAssignableFrom(UserInfo::class.java) && !Serializable::class.java.isAssignableFrom(
                        UserInfo::class.java
                    )
                ) {
                    throw UnsupportedOperationException(UserInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but holds null fails with IllegalArgumentException.
                    val userInfo =
                        bundle.get("userInfo") as UserInfo? ?: throw IllegalArgumentException("Argument \"userInfo\" is marked as non-null but was passed a null value.")
                    // A missing needSwitch key becomes true, the same as the constructor default.
                    val needSwitch = if (bundle.containsKey("needSwitch")) bundle.getBoolean("needSwitch") else true
                    return SwitchStudentFragmentArgs(userInfo, needSwitch)
                }
            } else {
                // A bundle with no userInfo key can never be turned into arguments.
                throw IllegalArgumentException("Required argument \"userInfo\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is SwitchStudentFragmentArgs) {
            return false
        } else if (this.userInfo != other.userInfo) {
            return false
        } else {
            return this.needSwitch == other.needSwitch
        }
    }

    override fun hashCode(): Int {
        var result: Int = this.userInfo.hashCode()
        // Mixes in the flag with the usual 31 multiplier: a userInfo hash of 10 with needSwitch
        // true gives 311, and with false gives 310. This keeps hashCode consistent with equals.
        result = 31 * result + if (this.needSwitch) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SwitchStudentFragmentArgs(userInfo=" + this.userInfo + ", needSwitch=" + this.needSwitch + ")"
    }
}
