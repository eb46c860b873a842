/*
 * Fetches one page of self-practice items: getClassList packs its arguments into a request body
 * and passes the call to request, which publishes each outcome to resultLiveData for the fragment
 * to observe.
 */
package com.torsavo.cloudlearning.ui.main.practice

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeListResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.request
import unnamed.ResultState
import unnamed.toRequestBody
import unnamed.RetrofitClient

class SelfPracticeListViewModel : BaseViewModel() {
    val resultLiveData = MutableLiveData<ResultState<SelfPracticeListResponse>>()

    fun getClassList(courseId: String, type: Int, pageNumber: Int, pageSize: Int) {
        // The map keys become the body's field names, and every argument, including pageSize, is
        // sent unchanged.
        val requestBody = mapOf(
                "courseId" to courseId,
                "type" to type,
                "pageNumber" to pageNumber,
                "pageSize" to pageSize
            ).toRequestBody()
        request({ RetrofitClient.service.getSelfPracticeList(requestBody) }, resultLiveData, true)
    }
}
