/*
 * Builds NavDirections by hand: a global action id plus a fresh Bundle holding the student under
 * the key user. The destination must read that key with the same Parcelable type.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torsavo.cloudlearning.R

/**
 * Actions from the student switch page of res/navigation/nav_main.xml.
 */
object SwitchStudentDirections {

    /**
     * To the class switch page, with the chosen student (the class page's "user").
     */
    fun actionSelectClass(user: Parcelable): NavDirections = object : NavDirections {
        override fun getActionId(): Int = R.id.action_global_switchClassFragment

        override fun getArguments(): Bundle = Bundle().apply { putParcelable("user", user) }
    }
}
