/*
 * Receives each student-switch result and passes it to parseState with a new success handler and a
 * new error handler, both holding this observer to reach the fragment.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import unnamed.ResultState
import unnamed.parseState

class StudentSwitchObserver(val fragment: SwitchStudentFragment) : Observer<ResultState<UserInfo>> {
    override fun onChanged(it: ResultState<UserInfo>) {
        fragment.parseState(it, StudentSwitchSuccessHandler(this), StudentSwitchErrorHandler(this))
    }
}
