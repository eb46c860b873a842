/*
 * Transition object whose only member returns a fixed string name.
 */
package unnamed

object NoneTransition : Transition {

  override fun toString() = "coil.transition.NoneTransition"
}
