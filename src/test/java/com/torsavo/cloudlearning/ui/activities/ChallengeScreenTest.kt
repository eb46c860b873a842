/*
 * Drives the challenge screens under Robolectric against an in-process SchoolServer. Each test
 * seeds practice records on the server, loads the activity info into ChallengeCalendar the way the
 * home page does, and then builds ChallengeActivity or ChallengeResultActivity. The tests check
 * both the views and the server's state. That order is required, because the activity reads
 * ChallengeCalendar when it is set up. Reward claims are made by tapping the screen's targets or
 * by calling the view model directly. Their outcome is read from the view model's LiveData and
 * from the pupil's integral and records on the server.
 */
package com.torsavo.cloudlearning.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.server.SchoolServer
import com.torsavo.cloudlearning.ui.main.homework.HomeworkViewModel
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeDanceViewModel
import com.torsavo.server.challenge
import com.torsavo.server.lessons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ChallengeCalendar
import unnamed.ResultState
import java.time.LocalDate

/**
 * The New-Year challenge with the backend replacement: the days marked, the rewards, the partners, the result.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeScreenTest {

    /**
     * A fresh replacement for each test instance, so every test starts from the server's seeded
     * data.
     */
    private val server = SchoolServer()
    /**
     * A getter, so each read looks the pupil up again and sees the integral and records as they
     * stand after a claim; getValue throws if the account is missing.
     */
    private val pupil get() = server.parents.getValue("13800000001").students.first { it.studentId == "S1001" }

    @Before
    fun signIn() {
        server.startSignedIn()
        // ChallengeCalendar is reached through its type rather than an instance, so its state
        // outlives a single test; resetting it here keeps one test's loaded info out of the next.
        ChallengeCalendar.reset()
    }

    @After
    fun stop() = server.stop()

    /** [studentId]'s self-practice of [minutes] on [day]. */
    private fun practised(studentId: String, day: String, minutes: Int) =
        server.lessons.practise(studentId, "K301-D1", minutes * 60, LocalDate.parse(day).atTime(19, 0))

    /** Practised in the challenge's days (2025): four days of at least 10 minutes (one of them in two sessions) and a day of 5 minutes. */
    private fun practiseFourDays() {
        // Traced: 01-20 has 12 minutes, 01-21 has 6 + 5 = 11, 01-28 has 10 and 02-03 has 20, so
        // four days reach 10 minutes, while 02-04 has only 5. The sum, 12 + 6 + 5 + 10 + 20 + 5 =
        // 58, is the total the result test expects.
        listOf("2025-01-20" to 12, "2025-01-21" to 6, "2025-01-21" to 5, "2025-01-28" to 10, "2025-02-03" to 20, "2025-02-04" to 5)
            .forEach { (day, minutes) -> practised("S1001", day, minutes) }
    }

    /** What the home page does before the entry opens the challenge: load the activity info into ChallengeCalendar. */
    private fun loadActivityInfo() {
        val home = HomeworkViewModel()
        // The dates match the challenge range the result screen prints, 2025.01.20 to 2025.02.12.
        home.getActivityInfo("2025-01-20", "2025-02-12")
        await("activity info") { home.newYearActivityLiveData.value is ResultState.Success }
        // Only after this call does ChallengeCalendar hold the info the challenge screen is drawn
        // from, so it must come before the activity is built.
        ChallengeCalendar.updateResponse((home.newYearActivityLiveData.value as ResultState.Success).data)
    }

    /**
     * Depth-first search in child order, so the list follows the layout's order. A view with the
     * id is returned without searching its own children, and a non-group view without the id
     * yields nothing.
     */
    private fun <T : View> View.all(id: Int): List<T> = when {
        this.id == id -> listOf(this as T)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all<T>(id) }
        else -> emptyList()
    }

    /**
     * Null for a missing or non-error state, so an unexpected success shows up as a mismatch
     * against null rather than a cast failure.
     */
    private fun errorOf(state: ResultState<*>?) = (state as? ResultState.Error)?.error?.errCode

    @Test
    fun fourQualifyingDaysAreMarkedAndTheThreeDayRewardIsClaimedOnce() {
        practiseFourDays()
        loadActivityInfo()
        val activity = Robolectric.buildActivity(ChallengeActivity::class.java).setup().get()
        idleMain()

        // Only visible coins count, one per qualifying day from practiseFourDays, so 4.
        val coins = activity.window.decorView.all<View>(R.id.ll_coin).filter { it.visibility == View.VISIBLE }
        assertEquals(4, coins.size)
        assertEquals("已成功挑战4天", activity.findViewById<TextView>(R.id.tvCompleteDays).text.toString())

        val integralBefore = pupil.integral
        // lottieTarget3 is the three-day target; four qualifying days reach it, and the server
        // records the claim it sends as level 1.
        click(activity.findViewById<View>(R.id.lottieTarget3))
        await { activity.mViewModel.levelRewardLiveData.value is ResultState.Success }
        assertEquals(setOf(1), server.challenge.levelRewards["S1001"])
        // The three-day reward is worth 20 points on the replacement, and the record's title names
        // it.
        assertEquals(integralBefore + 20, pupil.integral)
        assertEquals("新年挑战3天奖励", pupil.integralRecords.last().title)
        // A claimed target is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lottieTarget3).visibility)

        // a second claim is refused and gives nothing
        activity.mViewModel.loadLevelReward(1)
        // The second claim for level 1 waits for an error, not a success: 4105 is the
        // replacement's answer for a level already in levelRewards, and the integral stays at +20.
        await { activity.mViewModel.levelRewardLiveData.value is ResultState.Error }
        assertEquals(4105, errorOf(activity.mViewModel.levelRewardLiveData.value))
        assertEquals(integralBefore + 20, pupil.integral)
    }

    @Test
    fun todaysPracticeInTheAppFillsTodaysBarAndItsGiftGivesFivePoints() {
        // 12 minutes of self-practice today, saved as the follow-along screen saves them
        val selfPractice = SelfPracticeDanceViewModel()
        // The duration is in milliseconds: 12 * 60_000 = 720000 ms, which the bar shows as 12 of
        // 10 minutes.
        selfPractice.saveSelfPracticeDuration("K301", 12 * 60_000L, "K301-D1", "K301-KD1", "S1001")
        await("self-practice saved") { selfPractice.saveResult.value is ResultState.Success }
        // Loaded after the save, so the info already counts today's practice.
        loadActivityInfo()
        val activity = Robolectric.buildActivity(ChallengeActivity::class.java).setup().get()
        idleMain()
        assertEquals("今日：12/10分钟", activity.findViewById<TextView>(R.id.tvTodayMinutes).text.toString())

        val integralBefore = pupil.integral
        // The today gift pays 5 points, independent of the level rewards.
        click(activity.findViewById<View>(R.id.lottieTodayGift))
        await { activity.mViewModel.todayRewardLiveData.value is ResultState.Success }
        assertEquals(integralBefore + 5, pupil.integral)
        assertEquals("新年挑战今日奖励", pupil.integralRecords.last().title)
    }

    @Test
    fun theNineDayRewardIsRefusedOnFourDays() {
        practiseFourDays()
        loadActivityInfo()
        val activity = Robolectric.buildActivity(ChallengeActivity::class.java).setup().get()
        idleMain()
        val integralBefore = pupil.integral

        // the screen sends no claim below 9 days
        click(activity.findViewById<View>(R.id.lottieTarget9))
        // The tap is judged by the absence of any request with that path prefix in
        // server.received.
        assertTrue(server.received.none { it.startsWith("new-year-event/activityInfo/level-reword") })

        // and the replacement refuses one
        activity.mViewModel.loadLevelReward(2)
        await { activity.mViewModel.levelRewardLiveData.value is ResultState.Error }
        // Level 2 is the nine-day reward; with 4 of 9 days the replacement answers 4104, adds no
        // points and stores no level.
        assertEquals(4104, errorOf(activity.mViewModel.levelRewardLiveData.value))
        assertEquals(integralBefore, pupil.integral)
        assertTrue(server.challenge.levelRewards["S1001"].isNullOrEmpty())
    }

    @Test
    fun thePartnerListShowsTheClassPupils() {
        practiseFourDays()
        // The classmate shares the pupil's first class, so the class's partner list includes them.
        val classmate = SchoolServer.Student(
            "S3001", "王小明", "", 1, "2016-02-02",
            mutableListOf(server.parents.getValue("13800000001").students[0].classes[0])
        )
        server.parents["13700000003"] = SchoolServer.Parent("13700000003", mutableListOf(classmate))
        // One day of 15 minutes, so the classmate's count is 1.
        practised("S3001", "2025-01-22", 15)
        loadActivityInfo()

        val activity = Robolectric.buildActivity(ChallengeActivity::class.java).setup().get()
        // Waits for two name rows, since the partner list fills in after setup.
        await { activity.window.decorView.all<TextView>(R.id.tv_nick_name).size == 2 }

        val names = activity.window.decorView.all<TextView>(R.id.tv_nick_name).map { it.text.toString() }
        // The order follows the layout: the signed-in pupil first, then the classmate.
        assertEquals(listOf("小雨", "王小明"), names)
        val counts = activity.window.decorView.all<TextView>(R.id.tv_check_in).map { it.text.toString() }
        // The counts are days of at least 10 minutes: 4 from practiseFourDays and 1 for the
        // classmate, over the same denominator.
        assertEquals(listOf("(4/15)", "(1/15)"), counts)
        assertEquals("中国舞三级A班", activity.findViewById<TextView>(R.id.tvClassName).text.toString())
    }

    @Test
    fun theResultShowsTheTotalsComputedFromThePracticeRecords() {
        practiseFourDays()
        // The result screen loads its own data, so no activity info is loaded first.
        val activity = Robolectric.buildActivity(ChallengeResultActivity::class.java).setup().get()
        await { activity.mViewModel.resultLiveData.value is ResultState.Success }

        // 4 days of at least 10 minutes; 58 minutes in all within the dates
        val description = activity.findViewById<TextView>(R.id.tvDes).text.toString()
        // The description is passed as the message, so a failure prints the whole text.
        assertTrue(description, description.contains(" 4 天") && description.contains(" 58 分钟"))
        assertEquals("李小雨获得：" + "勤练舞者", activity.findViewById<TextView>(R.id.tvLevel).text.toString())
        assertEquals("挑战日期：2025.01.20-2025.02.12", activity.findViewById<TextView>(R.id.tvDate).text.toString())
    }
}
