/*
 * Fetches one page of class news. loadPracticeNews packs the page number and size into a request
 * body inside the request block, then publishes the outcome to newsList for the news activity to
 * observe.
 */
package com.torsavo.cloudlearning.ui.practice.news

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.PracticeNewsResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.toRequestBody

class PracticeNewsViewModel : BaseViewModel() {
    val newsList = MutableLiveData<ResultState<PracticeNewsResponse>>()

    /**
     * 新闻列表
     * @param pageNumber 页码
     * @param pageSize 页大小
     */
    fun loadPracticeNews(pageNumber: Int, pageSize: Int) {
        request({
            // The map is rebuilt into a fresh body each time the block runs, using the caller's
            // page values.
            val params = mapOf(
                    "pageNumber" to pageNumber,
                    "pageSize" to pageSize
                ).toRequestBody()
            RetrofitClient.service.searchClassNews(params)
        }, newsList, true, "加载中...")
    }

}
