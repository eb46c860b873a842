/*
 * Wraps fragment transactions that either replace the fragment in a container or stack another on
 * top of it, always committing with commitAllowingStateLoss.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts a fragment into a container of the screen, under a tag.
 */
object FragmentHelper {

    /** Replaces whatever the container shows with [fragment]. */
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int, tag: String) {
        // The transaction commits even after the host has saved its state, but then the change can
        // be lost if the activity is restored.
        fragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss()
    }

    /** Adds [fragment] to the container, above what it already shows. */
    fun add(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int, tag: String) {
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss()
    }
}
