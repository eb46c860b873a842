/*
 * Contract for reading and writing a value of type V for a receiver T and its property.
 */
package unnamed

import kotlin.reflect.KProperty

interface PropertyAccessor<in T, V> {
    fun write(thisRef: T, property: KProperty<*>, value: V)
    fun read(thisRef: T, property: KProperty<*>): V
}
