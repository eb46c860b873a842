/*
 * Wraps the navigation action id in ActionOnlyNavDirections, which carries no arguments, for
 * NavController.navigate.
 */
package unnamed

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torsavo.cloudlearning.R

/**
 * Actions from the more-settings page of res/navigation/nav_main.xml.
 */
object SettingDirections {
    fun toCloseAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_moreSettingFragment_to_closeAccountFragment)
}
