/*
 * After a successful student switch, it ignores the returned user info and asks the fragment's
 * request view model to load user info again.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import com.torsavo.cloudlearning.data.model.bean.UserInfo

class StudentSwitchSuccessHandler(private val observer: StudentSwitchObserver) : (UserInfo) -> Unit {
    override fun invoke(it: UserInfo) {
        observer.fragment.requestViewModel.loadUserInfo()
    }
}
