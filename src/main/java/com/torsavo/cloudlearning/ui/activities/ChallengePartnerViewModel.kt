/*
 * Holds the latest request result in resultLiveData, which the fragment observes.
 * fetchChallengePartnerList sends the service call through request, which posts each ResultState
 * into that LiveData.
 */
package com.torsavo.cloudlearning.ui.activities

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.NewYearChallengePartnerResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RetrofitClient
import unnamed.request
import unnamed.ResultState

class ChallengePartnerViewModel : BaseViewModel() {
    val resultLiveData = MutableLiveData<ResultState<NewYearChallengePartnerResponse>>()

    fun fetchChallengePartnerList() {
        request({
            // Both arguments are fixed strings, so every fetch, including a retry, asks for the
            // same range.
            RetrofitClient.service.getChallengePartnerList("2025-01-20", "2025-02-12")
        }, resultLiveData, true)
    }
}
