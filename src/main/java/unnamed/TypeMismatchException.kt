/*
 * Open ClassCastException subtype that carries only a message, so any handler catching
 * ClassCastException also catches it.
 */
package unnamed

open class TypeMismatchException(message: String) : ClassCastException(message)
