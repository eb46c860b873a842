/*
 * Fetches one practice's detail for a schedule and class hour and publishes the result through
 * practiceDetail, so the view observes that LiveData rather than getting a return value.
 */
package com.torsavo.cloudlearning.ui.practice.detail

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestBodyBuilder
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request

class PracticeViewModel : BaseViewModel() {

    val practiceDetail = MutableLiveData<ResultState<PracticeDetailResponse>>()

    fun getPracticeDetail(scheduleId: String, classHour: String) {
        // The request body carries the two caller arguments plus a fixed placementType of 2.
        val params = RequestBodyBuilder.create()
            .add("scheduleId", scheduleId)
            .add("classHour", classHour)
            .add("placementType", 2)
            .build()

        // The result of the service call is posted into practiceDetail, with a loading dialog
        // shown while it runs.
        request(
            call = { RetrofitClient.service.getPracticesDetail(params) },
            liveData = practiceDetail,
            isShowDialog = true,
            loadingMessage = "加载中..."
        )
    }
}
