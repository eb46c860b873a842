/*
 * Builds the navigation from mobile validation to reset, passing the validation key as a String
 * argument.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torsavo.cloudlearning.R

/**
 * Actions from the mobile validate page of res/navigation/nav_main.xml.
 */
object MobileDirections {

    /**
     * To the reset page, with the key that validation gave (the reset page's "validKey").
     */
    fun toReset(validKey: String): NavDirections = object : NavDirections {
        override fun getActionId(): Int = R.id.action_mobileValidateFragment_to_mobileResetFragment

        // A new Bundle is built on every getArguments call.
        override fun getArguments(): Bundle = Bundle().apply { putString("validKey", validKey) }
    }
}
