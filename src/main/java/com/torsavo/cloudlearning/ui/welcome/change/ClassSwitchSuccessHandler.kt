/*
 * Saves the user info from a successful class switch to the session. If a login already exists it
 * then posts a Back2Main event; otherwise it opens the main activity.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import com.torsavo.cloudlearning.data.model.bean.Back2Main
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import unnamed.SessionStore
import unnamed.forwardActivity

class ClassSwitchSuccessHandler(private val observer: ClassSwitchObserver) : (UserInfo) -> Unit {
    override fun invoke(it: UserInfo) {
        if(SessionStore.isLogin()){
            SessionStore.setUserInfo(it)
            observer.fragment.eventViewModel.back2MainLiveData.postValue(Back2Main(0))
        }else{
            SessionStore.setUserInfo(it)
            // change cls to main
            observer.fragment.forwardActivity("app/MainActivity"){
                // This runs inside the forward callback, so the current activity is finished
                // there; when the fragment has no activity, the ?. call skips it.
                observer.fragment.activity?.finish()
            }
        }
    }
}
