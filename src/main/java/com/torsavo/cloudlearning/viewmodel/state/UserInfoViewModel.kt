package com.torsavo.cloudlearning.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** State of the profile screens (UserInfoFragment, EditNicknameFragment); their data is in RequestUserInfoViewModel. */
class UserInfoViewModel : BaseViewModel()
