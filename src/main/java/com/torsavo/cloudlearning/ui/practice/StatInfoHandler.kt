/*
 * Applies the fetched practice stats. It stores today's count and the homework practice count on
 * the activity, hides the integral panel at three or more practices, and copies the integral into
 * the cached user info.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.constraintlayout.widget.ConstraintLayout
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.PracticeDanceStatInfo
import unnamed.SessionStore
import unnamed.gone

class StatInfoHandler(private val observer: StatInfoObserver<*>) : (PracticeDanceStatInfo) -> Unit {
    override fun invoke(it: PracticeDanceStatInfo) {
        observer.activity.run {
            //设置完成次数
            todayPracticeTimes = it.countTodayPracticesNumber
            homeworkTodayPracticeCount = it.countHomeWorkTodayPracticesNumber
            if (todayPracticeTimes >= 3) findViewById<ConstraintLayout>(R.id.clIntegralContainer).gone()
            // 更新缓存中的 integral
            val userInfo = SessionStore.getUserInfo()
            // The ?. skips the assignment when no user info is cached.
            userInfo?.integral = it.integral
            SessionStore.setUserInfo(userInfo)
        }
    }
}
