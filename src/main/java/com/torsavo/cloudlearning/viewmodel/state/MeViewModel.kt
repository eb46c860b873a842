package com.torsavo.cloudlearning.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** State of the me tab (MeFragment); the screen keeps its data in RequestMeViewModel's LiveData. */
class MeViewModel : BaseViewModel()
