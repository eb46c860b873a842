/*
 * Supplies RandomBase with the Random that RandomStorage returns on each access.
 */
package unnamed

import java.util.Random

internal class SharedRandom : RandomBase() {
    private val implStorage = RandomStorage()
    override val impl: Random get() {
        val random = implStorage.get()
        return random as Random
    }
}
