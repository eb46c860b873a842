/*
 * An internal object with no members, of which only one instance exists.
 */
package unnamed

internal object SingletonHolder
