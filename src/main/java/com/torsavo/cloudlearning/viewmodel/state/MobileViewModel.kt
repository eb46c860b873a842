/*
 * Three string LiveData shared by the phone-change screens; the reset binding observes mobile and
 * code and writes typed text back into them.
 */
package com.torsavo.cloudlearning.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.StringLiveData

/**
 * State of the phone change (MobileChange/MobileValidate/MobileResetFragment): the phone the code goes to, the code
 * typed (bound both ways to the code field), and the key that the code request answered with.
 */
class MobileViewModel : BaseViewModel() {
    val mobile = StringLiveData()
    val code = StringLiveData()
    val key = StringLiveData()
}
