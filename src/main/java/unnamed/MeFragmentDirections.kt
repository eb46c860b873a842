/*
 * Builds the navigation actions from the main page to integral detail, feedback, user info and
 * more settings. Each one is an ActionOnlyNavDirections carrying just an action id, so the
 * destinations get no arguments.
 */
package unnamed

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torsavo.cloudlearning.R

/**
 * Actions from the main page (whose "me" tab is MeFragment) of res/navigation/nav_main.xml.
 */
object MeFragmentDirections {
    fun actionToIntegral(): NavDirections = ActionOnlyNavDirections(R.id.action_mainfragment_to_integralDetailFragment)

    fun actionToFeedback(): NavDirections = ActionOnlyNavDirections(R.id.action_mainfragment_to_feedbackFragment)

    fun actionToUserInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_mainfragment_to_userInfoFragment)

    fun actionToMoreSetting(): NavDirections = ActionOnlyNavDirections(R.id.action_mainfragment_to_moreSettingFragment)
}
