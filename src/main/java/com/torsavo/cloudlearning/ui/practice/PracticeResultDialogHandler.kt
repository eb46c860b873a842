/*
 * Handles the result dialog's buttons by index. 0 tracks an event and restarts practice, 1 exits,
 * 2 counts the practice and opens check-in, and 3 opens the check-in record. For 2 and 3 the
 * dialog stays open until the router callback dismisses it.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import unnamed.StatisticsManager
import unnamed.forwardActivity

class PracticeResultDialogHandler(val activity: PracticeDanceActivity) : (DialogFragment, Int, String?) -> Unit {
    override fun invoke(dialog: DialogFragment, i: Int, s: String?) {
        // An index outside 0 to 3 matches no branch, so nothing happens and the dialog stays open.
        when (i) {
            0 -> {
                StatisticsManager.trackEventDirect("homework_view_practice_again_button_click", mutableMapOf(), "page_homework_view")
                activity.startPractice()
                dialog.dismiss()
            }
            1 -> {
                activity.controlHandler.exitPractice()
                dialog.dismiss()
            }
            2 -> {
                StatisticsManager.trackEventDirect("homework_view_checkin_button_click", mutableMapOf(), "page_homework_view")
                // Both practice counters go up by one before the check-in screen opens.
                activity.todayPracticeTimes++
                activity.homeworkTodayPracticeCount++
                val arg1 = activity.practiceDetail?.scheduleId ?: ""
                val arg2 = activity.practiceDetail?.classHour ?: ""
                // When s is null or empty, duration 0L and integral 0 are sent; when s has any
                // text, the comparatorResult values are sent.
                val duration = if (!s.isNullOrEmpty()) activity.comparatorResult.duration else 0L
                val integral = if (!s.isNullOrEmpty()) activity.comparatorResult.integral else 0
                // When navigation returns, RouterFinishCallback dismisses the dialog and finishes
                // the activity.
                activity.forwardActivity("app/CheckInActivity", bundleOf("scheduleId" to arg1, "classHour" to arg2, "duration" to duration, "integral" to integral), callback = RouterFinishCallback(this, dialog))
            }
            3->{
                val arg1 = activity.practiceDetail?.scheduleId ?: ""
                val arg2 = activity.practiceDetail?.classHour ?: ""
                // Here RouterRetryCallback dismisses the dialog and exits the practice instead of
                // finishing the activity.
                activity.forwardActivity("app/CheckInRecordActivity", bundleOf("scheduleId" to arg1, "classHour" to arg2), callback = RouterRetryCallback(this, dialog))
            }
        }
    }
}
