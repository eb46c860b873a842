/*
 * Shared view model with one MutableLiveData per kind of cross-page event. One page sets a bean
 * such as Back2Main or CheckUpdate, and every page that observes the same instance reacts to it.
 */
package com.torsavo.cloudlearning.app.event

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.Back2Main
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.CheckUpdate
import com.torsavo.cloudlearning.data.model.bean.MainIndex
import com.torsavo.cloudlearning.data.model.bean.RefreshCourseInfo
import com.torsavo.cloudlearning.data.model.bean.RefreshHome
import com.torsavo.cloudlearning.data.model.bean.RefreshUserInfo
import com.torsavo.cloudlearning.data.model.bean.SwitchInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Activity 页面通信
 */
class EventViewModel : BaseViewModel() {
    /**
     * Plain MutableLiveData keeps its last value, so an observer that starts later receives the
     * most recent event again.
     */
    val back2MainLiveData = MutableLiveData<Back2Main>()
    val mainIndexLiveData = MutableLiveData<MainIndex>()
    val refreshHomeLiveData = MutableLiveData<RefreshHome>()
    val refreshUserInfoLiveData = MutableLiveData<RefreshUserInfo>()
    val refreshCourseInfoLiveData = MutableLiveData<RefreshCourseInfo>()
    val switchInfoLiveData = MutableLiveData<SwitchInfo>()

    /**
     * Two Boolean channels with no type of their own; their meaning is fixed only by the code that
     * sets and observes them.
     */
    val booleanLiveData1 = MutableLiveData<Boolean>()
    val booleanLiveData2 = MutableLiveData<Boolean>()
    val checkUpdateLiveData = MutableLiveData<CheckUpdate>()
    val backgroundMusicControlLiveData = MutableLiveData<BackgroundMusicControl>()
}
