/*
 * Supports the challenge screen. The two reward loaders each publish to their own LiveData without
 * a loading dialog, partnerLiveData is exposed for observers, and month calendar data comes
 * synchronously from ChallengeCalendar rather than through LiveData.
 */
package com.torsavo.cloudlearning.ui.activities

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.ChallengeMonthInfo
import com.torsavo.cloudlearning.data.model.bean.NewYearChallengePartnerResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RetrofitClient
import unnamed.ChallengeCalendar
import unnamed.ResultState
import unnamed.request

class ChallengeViewModel : BaseViewModel() {


    val partnerLiveData = MutableLiveData<ResultState<NewYearChallengePartnerResponse>>()


    /**
     * The two reward results use separate LiveData, so an observer can tell which request a
     * Boolean belongs to.
     */
    val todayRewardLiveData = MutableLiveData<ResultState<Boolean>>()
    val levelRewardLiveData = MutableLiveData<ResultState<Boolean>>()


    /**
     * type is passed to getLevelReword unchanged; its result goes only to levelRewardLiveData.
     */
    fun loadLevelReward(type: Int) {

        request(
            call = {
                RetrofitClient.service.getLevelReword(
                    type = type
                )
            },
            liveData = levelRewardLiveData,
            isShowDialog = false
        )
    }

    /**
     * Takes no arguments; the result goes to todayRewardLiveData.
     */
    fun loadTodayReward() {
        request(
            call = {
                RetrofitClient.service.getDayReword()
            },
            liveData = todayRewardLiveData,
            isShowDialog = false
        )
    }

    /**
     * Makes no network call and uses no LiveData; ChallengeCalendar produces the list each time
     * this is called.
     */
    fun getMonthInfos(): List<ChallengeMonthInfo> {
        return ChallengeCalendar.getMonthlyCalendar()
    }
}
