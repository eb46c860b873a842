/*
 * Exposes one LiveData for a practice-detail ResultState for screens to observe, and defines no
 * request methods of its own.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData

import unnamed.ResultState
import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestPracticeViewModel : BaseViewModel() {

    val practiceDetailLiveData = MutableLiveData<ResultState<PracticeDetailResponse>>()

}
