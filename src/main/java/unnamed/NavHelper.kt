/*
 * Thin wrappers around NavController: finding a fragment's controller without throwing, going up,
 * and navigating by directions or by id.
 */
package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

object NavHelper {

    /**
     * The NavController of the navigation host that holds [fragment], or null when it is not in
     * one.
     */
    fun findNavController(fragment: Fragment): NavController? = try {
        NavHostFragment.findNavController(fragment)
    } catch (e: IllegalStateException) {
        null
    }

    /**
     * Returns false when there is nothing to go up to.
     */
    fun navigateUp(controller: NavController): Boolean = controller.navigateUp()

    fun navigate(controller: NavController, directions: NavDirections) {
        controller.navigate(directions)
    }

    /**
     * [id] is an action or a destination of the graph.
     */
    fun navigate(controller: NavController, @IdRes id: Int) {
        controller.navigate(id)
    }
}
