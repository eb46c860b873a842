/*
 * Records a self-practice duration on the server. saveSelfPracticeDuration puts its five arguments
 * into a map, turns the map into a request body and sends it through saveStartPractice. The
 * outcome goes to saveResult for an observer to handle.
 */
package com.torsavo.cloudlearning.ui.main.practice

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.toRequestBody
import unnamed.request

class SelfPracticeDanceViewModel : BaseViewModel() {
    /**
     * Receives the ResultState that request produces for each save call.
     */
    val saveResult: MutableLiveData<ResultState<Any>> = MutableLiveData()

    fun saveSelfPracticeDuration(courseId: String, duration: Long, id: String, knowledgeId: String, studentId: String) {
        mapOf(
                "courseId" to courseId,
                "duration" to duration,
                "id" to id,
                "knowledgeId" to knowledgeId,
                "studentId" to studentId
            ).toRequestBody().let { body ->
            request({ RetrofitClient.service.saveStartPractice(body) }, saveResult, true)
        }
    }

}
