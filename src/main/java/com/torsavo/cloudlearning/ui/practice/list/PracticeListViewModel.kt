/*
 * Holds the observable results for the practice list screen. Each load method runs a service call
 * through request and publishes the resulting ResultState into the matching LiveData, where an
 * observer reads it.
 */
package com.torsavo.cloudlearning.ui.practice.list

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.MeInfo
import com.torsavo.cloudlearning.data.model.bean.PracticeListResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeListVo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request

class PracticeListViewModel : BaseViewModel() {
    val practiceList = MutableLiveData<ResultState<List<PracticeListVo>>>()
    val practiceListResponse = MutableLiveData<ResultState<PracticeListResponse>>()
    val meInfo = MutableLiveData<ResultState<MeInfo>>()
    fun loadMeInfo() {
        request({ RetrofitClient.service.getMeInfo() }, meInfo, true, "加载中...")
    }
    fun loadPracticeList() {
        // The result is posted to practiceListResponse rather than practiceList, so observers of
        // this call must watch the response holder.
        request({ RetrofitClient.service.searchPracticeList() }, practiceListResponse, true, "加载中...")
    }
}
