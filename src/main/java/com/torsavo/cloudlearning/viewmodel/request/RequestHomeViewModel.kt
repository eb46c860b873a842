/*
 * Loads the home page data through the shared request helper with a loading dialog and exposes the
 * result through getHomeResult. High-five results use a separate public stream.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.HighFivedInfosResponse
import com.torsavo.cloudlearning.data.model.bean.HomeResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request

class RequestHomeViewModel : BaseViewModel() {
    private var homeResult = MutableLiveData<ResultState<HomeResponse>>()
    var highFivedResult = MutableLiveData<ResultState<List<HighFivedInfosResponse>>>()

    fun loadHomeData() {
        request(
            call = { RetrofitClient.service.getHomePage() },
            liveData = homeResult,
            isShowDialog = true
        )
    }

    /**
     * Hands out the private MutableLiveData instance, so observers and posters share a single
     * object.
     */
    fun getHomeResult() = homeResult
}
