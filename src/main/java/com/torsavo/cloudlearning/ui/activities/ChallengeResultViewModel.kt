/*
 * Requests the activity statistics for one fixed start and end date and publishes the outcome as a
 * ResultState on resultLiveData, which ChallengeResultActivity observes.
 */
package com.torsavo.cloudlearning.ui.activities

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RetrofitClient
import unnamed.ResultState
import unnamed.request

class ChallengeResultViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<ResultState<NewYearActivityResult>>()

    /**
     * isShowDialog is true here, unlike the reward calls in ChallengeViewModel. The dates must
     * stay in step with the range that showResult prints.
     */
    fun loadNewYearResult() {
        request(
            call = {
                RetrofitClient.service.getActivityStatisticsByStu(
                    activityStartTime = "2025-01-20",
                    activityEndTime = "2025-02-12"
                )
            },
            liveData = resultLiveData,
            isShowDialog = true
        )
    }
}
