/*
 * Success callback that stores the boolean result in the activity's recordSuccess.
 */
package com.torsavo.cloudlearning.ui.practice

class SuccessFlagSetter(private val observer: BooleanResultObserver<*>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        observer.activity.recordSuccess = success
    }
}
