package com.torsavo.cloudlearning.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** State of the points history (IntegralDetailFragment); its pages are in RequestMeViewModel's integralListLiveData. */
class IntegralDetailViewModel : BaseViewModel()
