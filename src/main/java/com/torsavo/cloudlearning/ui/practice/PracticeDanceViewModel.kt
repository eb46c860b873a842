/*
 * Supplies the practice screen's network data through LiveData: page statistics, class-hour totals
 * and the practice record. Submission fetches the schedule's time board and then records the
 * practice, posting one PracticeRecordWrapper whose success flag and board list the activity uses
 * to open its finish dialog.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torsavo.cloudlearning.data.model.bean.ClassHourTotalStats
import com.torsavo.cloudlearning.data.model.bean.PracticeDanceStatInfo
import com.torsavo.cloudlearning.data.model.bean.PracticeRecordWrapper
import com.torsavo.cloudlearning.data.model.bean.PracticeShareVo
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import unnamed.Logger
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.showToast
import unnamed.toRequestBody

class PracticeDanceViewModel : BaseViewModel() {
    var saveResult = MutableLiveData<ResultState<Boolean>>()
    var recordWrapper = MutableLiveData<PracticeRecordWrapper>()
    var statusResult = MutableLiveData<ResultState<Int>>()

    var rewardResult = MutableLiveData<ResultState<Int>>()
    var shareResult = UnPeekLiveData<ResultState<PracticeShareVo>>()

    /**
     * 舞蹈上课练习课页-统计数据
     */
    val statInfoResult = MutableLiveData<ResultState<PracticeDanceStatInfo>>()

    //课时练习
    val classHourResult = UnPeekLiveData<ResultState<ClassHourTotalStats>>()
    fun getClassHourTotalStats(courseId: String, homeworkId: String) {
        request({
            RetrofitClient.service
                .getTotalPracticeStats(mapOf("courseId" to courseId, "homeworkId" to homeworkId).toRequestBody())
        }, classHourResult, false)
    }


    /**
     * The activity passes its perfect, great, nice and good counts, which are sent as perfect,
     * awesome, excellent and pretty. The loading dialog is shown first and dismissed after both
     * calls, whatever the outcome.
     */
    fun getPracticeDurationListAndRecordPractice(
        scheduleId: String,
        homeworkMainId: String,
        classHour: String,
        duration: Long,
        perfect: Int,
        awesome: Int,
        excellent: Int,
        pretty: Int,
        accuracy: String,
        integral: Int,
        score: Int
    ) {
        viewModelScope.launch {
            loadingChange.showDialog
                .postValue("练习记录提交中...")

            // A failed board request only logs and yields null, so the record is still sent with
            // an empty board list.
            val mDuration = try {
                RetrofitClient.service.getPracticesTimeBoard(
                    mapOf("scheduleId" to scheduleId).toRequestBody()
                )
            }catch (e:Exception){
                Logger.error(e)
                null
            }

            // A null data field throws at !! and lands in the catch block, which posts success
            // false with an empty board list and shows a toast with the error message, or a
            // default message when it has none.
            try {
                 val statusResult = RetrofitClient
                    .service
                    .recordPractice(
                        mapOf(
                            "homeworkMainId" to homeworkMainId,
                            "classHour" to classHour,
                            "duration" to duration,
                            "awesome" to awesome,
                            "excellent" to excellent,
                            "perfect" to perfect,
                            "pretty" to pretty,
                            "accuracy" to accuracy,
                            "integral" to integral,
                            "score" to score,
                        ).toRequestBody()
                    )
                    .data!!

                recordWrapper.postValue(
                    PracticeRecordWrapper(
                        statusResult,
                        mDuration?.data ?: mutableListOf()
                    )
                )
            } catch (e: Exception) {
                Logger.error(e)

                recordWrapper.postValue(
                    PracticeRecordWrapper(
                        false,
                        mutableListOf()
                    )
                )
                showToast(e.message ?: "练习记录提交失败")

            }
            loadingChange.dismissDialog.postValue(false)

        }
    }

    /**
     * 舞蹈上课练习课页-统计数据
     */
    fun getPracticesDancePageStat(mainId: String) {
        request({
            RetrofitClient.service
                .getPracticesDancePage(mapOf("mainId" to mainId).toRequestBody())
        }, statInfoResult, false)
    }
}
