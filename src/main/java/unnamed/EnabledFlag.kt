/*
 * Holds a Boolean that defaults to true and is read through isEnabled.
 */
package unnamed

class EnabledFlag(private var enabled: Boolean = true) {

    fun isEnabled() = enabled
}
