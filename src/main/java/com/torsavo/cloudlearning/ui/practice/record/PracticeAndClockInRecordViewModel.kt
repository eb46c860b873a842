/*
 * Exposes three LiveData streams that a screen observes: a class's practice calendar, its paged
 * practice and clock-in records, and message read receipts. Each public method builds its
 * parameters and hands request a block that calls RetrofitClient.service. request then delivers
 * the outcome as a ResultState into the matching LiveData, so callers start a method and read its
 * result only through observers.
 */
package com.torsavo.cloudlearning.ui.practice.record

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.PracticeAndClockInResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeCalendar
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.toRequestBody

/**
 * des：个人的考勤与练琴记录ViewModel
 */
class PracticeAndClockInRecordViewModel : BaseViewModel() {

    val calendarLiveData = MutableLiveData<ResultState<PracticeCalendar>>()

    val recordsLiveData = MutableLiveData<ResultState<PracticeAndClockInResponse>>()

    /**
     * Shared by receiptMessage and receiptMessages, so an observer cannot tell which of the two
     * calls produced a given Boolean result.
     */
    val receiptLiveData = UnPeekLiveData<ResultState<Boolean>>()

    //获取练琴记录
    fun getClockInRecords(
        classId: String,
        pageNumber: Int,
        pageSize: Int
    ) {
        // The two query methods pass true as the last argument of request, while the receipt
        // methods pass false.
        request(
            {
                val map = mapOf(
                    "classId" to classId,
                    "pageNumber" to pageNumber,
                    "pageSize" to pageSize
                )
                // The parameter map, with pageNumber and pageSize kept as Ints, is turned into the
                // request body by toRequestBody.
                RetrofitClient.service.getPunchRecords(map.toRequestBody())
            },
            recordsLiveData,
            true
        )
    }

    //获取练琴详情
    fun getPracticeCalendar(
        classId: String,
        date: String
    ) {
        request(
            {
                val map = mapOf(
                    "classId" to classId,
                    "date" to date
                )
                RetrofitClient.service.queryCalendar(map.toRequestBody())
            },
            calendarLiveData,
            true
        )
    }

    //单条消息回执
    fun receiptMessage(id: String) {
        request(
            {
                val map = mapOf("id" to id)
                RetrofitClient.service.setMessageRead(map.toRequestBody())
            },
            receiptLiveData,
            false
        )
    }

    //批量消息回执
    fun receiptMessages(messages: List<String>) {
        request(
            {
                // Unlike the other calls, the id list itself becomes the body, with no wrapping
                // map key.
                RetrofitClient.service.submitVoiceReadReceipt(messages.toRequestBody())
            },
            receiptLiveData,
            false
        )
    }

}
