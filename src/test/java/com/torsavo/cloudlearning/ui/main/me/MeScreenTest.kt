/*
 * Robolectric tests that drive the me tab of MainActivity, and the screens it leads to, against an
 * in-process SchoolServer. Before each test, signIn starts the server with a signed-in session and
 * puts the server's user info into SessionStore. openMe then builds the activity, selects the tab
 * and stores the navigation host. navigateTo, press, pickInGallery and the validate helpers all
 * depend on that host and controller. Assertions read the views and the server's recorded state:
 * received request paths, parents, sessions, smsCodes and feedbacks. stop tears down the activity
 * first and then the server.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.awaitNotNull
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.databinding.FragmentMobileValidateBindingImpl
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.lastToast
import com.torsavo.cloudlearning.layOut
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.adapter.SwitchStudentAdapter
import com.torsavo.cloudlearning.ui.main.MainActivity
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeDanceViewModel
import com.torsavo.cloudlearning.ui.practice.PracticeDanceViewModel
import com.torsavo.cloudlearning.ui.welcome.change.SwitchStudentActivity
import com.torsavo.cloudlearning.ui.welcome.login.LoginActivity
import com.torsavo.server.SchoolServer
import com.torsavo.server.home
import com.torsavo.server.lessons
import com.torsavo.server.me
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.SessionStore

/**
 * The me tab in the main screen's navigation host, against the backend replacement: a parent
 * signed in with S1001 (nickname 小雨, 120 points), who practised two lessons, three and two weeks ago (10 and 15
 * minutes).
 */
@RunWith(RobolectricTestRunner::class)
class MeScreenTest {

    /**
     * JUnit 4 makes a new test instance for every test method, so each test starts with its own
     * server and its own seeded data.
     */
    private val server = SchoolServer()
    /**
     * Stays null until openMe builds the activity, so the teardown uses safe calls.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun signIn() {
        // Has to run before the user-info request below, because RetrofitClient sends that request
        // to this server.
        server.startSignedIn()
        // the user info that the sign-in stores: the app's request, as the replacement answers it
        SessionStore.setUserInfo(runBlocking { RetrofitClient.service.getUserInfo() }.data)
    }

    @After
    fun stop() {
        // Takes the activity down through its lifecycle in order, then stops the server.
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    /**
     * Set only by openMe. navigateTo and every navController read need openMe to run first, or the
     * lateinit access throws.
     */
    private lateinit var host: NavHostFragment

    /** The main screen, with the me tab chosen in its bottom bar. */
    private fun openMe(): MeFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        host = controller!!.get().supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        // The host's primary fragment holds the tab fragments, so MeFragment is searched for in
        // that fragment's child manager, not in the host's.
        val main = host.childFragmentManager.primaryNavigationFragment!!
        // Setting the bottom bar's selection and then laying out the activity is what creates and
        // shows the tab's fragment.
        controller!!.get().findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = 3
        layOut(controller!!.get())
        // Polls until a MeFragment in the child manager is resumed, because the tab switch does
        // not show it at once.
        return awaitNotNull("me tab") { main.childFragmentManager.fragments.firstOrNull { it is MeFragment && it.isResumed } as MeFragment? }
    }

    /** The me tab's graph moved on to [destination]. */
    private inline fun <reified T : Fragment> navigateTo(destination: Int): T {
        // navigate only queues the fragment transaction. idleMain runs it so the new destination
        // is the primary fragment when it is read, and the reified cast checks its type.
        host.navController.navigate(destination)
        idleMain()
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    /**
     * Needs the fragment's view to exist. The text is read as it stands at the moment of the call,
     * so callers wrap it in await when the value arrives asynchronously.
     */
    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun theMeTabShowsTheNamePointsAndPracticeDays() {
        // 65 minutes of self-practice today, saved as the follow-along screen saves them
        val selfPractice = SelfPracticeDanceViewModel()
        // 65 × 60_000 = 3_900_000 ms, saved for student S1001 through the same view model the
        // follow-along screen uses.
        selfPractice.saveSelfPracticeDuration("K301", 65 * 60_000L, "K301-D1", "K301-KD1", "S1001")
        await("self-practice saved") { selfPractice.saveResult.value is ResultState.Success }
        val me = openMe()
        // The other statistic fields are only read after this field has changed, so they are
        // checked once the statistics response has been applied.
        await("statistics shown") { text(me, R.id.tvTodayDuration) == "3天" }
        assertEquals("小雨", text(me, R.id.tvName))
        assertEquals("120", text(me, R.id.tvIntegral))
        // 90 minutes in all
        assertEquals("1.5小时", text(me, R.id.tvMonthDuration))
        assertTrue("mine/studentStatistics" in server.received)

        // 30 minutes more since; a pull on the tab asks the statistics again (through the header that App registers)
        selfPractice.saveSelfPracticeDuration("K301", 30 * 60_000L, "K301-D1", "K301-KD1", "S1001")
        // Waits until the server holds both K301-D1 practices, so the refresh cannot read a total
        // that is missing the second one.
        await("second saved") { server.lessons.practices.count { it.scheduleId == "K301-D1" } == 2 }
        // Counts the requests made before the pull, so the assertion below checks for exactly one
        // new statistics request.
        val asked = server.received.count { it == "mine/studentStatistics" }
        me.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Each poll moves the main looper's clock on by 50 ms so the refresh header's animation
        // can finish. 90 + 30 = 120 minutes, which shows as "2.0小时".
        await("statistics refreshed") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); text(me, R.id.tvMonthDuration) == "2.0小时" }
        assertEquals(asked + 1, server.received.count { it == "mine/studentStatistics" })
    }

    @Test
    fun aWrongLockNumberKeepsTheSettingsClosed() {
        val me = openMe()
        click(me.requireView().findViewById(R.id.clMoreSetting))
        // The tap on the more-settings row adds the lock dialog to the me fragment's own child
        // manager rather than navigating.
        val lock = me.childFragmentManager.findFragmentByTag("VerifyLockDialog") as DialogFragment
        val digits = listOf("壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖")
        // Splits the dialog's prompt on whitespace. Each character's index in digits is taken as
        // the adapter position of the key to press.
        val asked = lock.requireView().findViewById<TextView>(R.id.tvUpper).text.split(Regex("\\s+")).map { digits.indexOf(it) }
        // the first key wrong, the other two right
        press(lock, listOf((asked[0] + 1) % 9, asked[1], asked[2]))
        assertEquals("输入错误", lastToast())
        assertEquals(R.id.mainFragment, host.navController.currentDestination?.id)
        // The dialog stays added after the wrong entry, so the same instance can be used for the
        // right entry below.
        assertTrue(lock.isAdded)

        // the right keys open the settings
        press(lock, asked)
        assertEquals(R.id.moreSettingFragment, host.navController.currentDestination?.id)
    }

    private fun press(lock: DialogFragment, positions: List<Int>) {
        val keys = lock.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Without a measure and layout the RecyclerView binds no view holders,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        keys.measure(0, 0); keys.layout(0, 0, 900, 900)
        positions.forEach { click(keys.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    @Test
    fun theSoundSettingsAreKeptInTheSessionStore() {
        openMe()
        val settings = navigateTo<MoreSettingFragment>(R.id.moreSettingFragment)
        // Both sounds are switched on first. That way the single tap on the background-music row
        // must turn that setting off and leave button sound on.
        SessionStore.setBackgroundMusic(true)
        SessionStore.setButtonSound(true)
        click(settings.requireView().findViewById(R.id.tvSoundSetting))
        val dialog = settings.childFragmentManager.findFragmentByTag("SoundSettingDialog") as DialogFragment
        click(dialog.requireView().findViewById(R.id.ctBackgroundMusic))
        click(dialog.requireView().findViewById(R.id.tvConfirm))
        assertFalse(SessionStore.isBackgroundMusicOn())
        assertTrue(SessionStore.isButtonSoundOn())
        // The version row shows the app's version name with a "v" in front.
        assertEquals("v" + AppUtils.getAppVersionName(), text(settings, R.id.tvVersion))
    }

    @Test
    fun logoutEndsTheSessionClearsTheStoreAndOpensLogin() {
        val me = openMe()
        click(me.requireView().findViewById(R.id.clLogout))
        val tip = me.childFragmentManager.findFragmentByTag("TipDialog") as DialogFragment
        click(tip.requireView().findViewById(R.id.tv_right))

        await("logged out") { "user-token" !in server.sessions }
        // peek does not consume the started intent, so the nextStartedActivity read below still
        // gets it.
        await("login opened") { shadowOf(controller!!.get()).peekNextStartedActivity() != null }
        assertEquals(
            LoginActivity::class.java.name,
            shadowOf(controller!!.get()).nextStartedActivity.component?.className
        )
        assertEquals("", SessionStore.getToken())
        // orEmpty makes the check pass both when the store holds no user info and when the student
        // id is empty.
        assertEquals("", SessionStore.getUserInfo()?.studentId.orEmpty())
        assertTrue(controller!!.get().isFinishing)
        assertFalse(server.received.isEmpty())
    }

    @Test
    fun aNewNicknameIsSavedAtTheReplacementAndShownOnReturn() {
        val me = openMe()
        val edit = navigateTo<EditNicknameFragment>(R.id.editNicknameFragment)
        val field = edit.requireView().findViewById<EditText>(R.id.etName)
        // The field is filled in from the user info that signIn stored.
        assertEquals("小雨", field.text.toString())

        field.setText("雨点")
        click(edit.requireView().findViewById(R.id.tv_right))

        await("back on the main page") { host.navController.currentDestination?.id == R.id.mainFragment }
        // The server keys parents by phone number. The nickname is read from that parent's S1001
        // student record.
        assertEquals("雨点", server.parents.getValue("13800000001").students.first { it.studentId == "S1001" }.nickname)
        // the tabs' observers hand on the user info fetched before the edit; the me tab's own fetch on its return redraws it
        await("the new name shown") { me.isResumed && text(me, R.id.tvName) == "雨点" }
        assertEquals("雨点", SessionStore.getUserInfo()?.nickname)
    }

    @Test
    fun anEmptyNicknameIsRefusedOnTheScreen() {
        openMe()
        val edit = navigateTo<EditNicknameFragment>(R.id.editNicknameFragment)
        edit.requireView().findViewById<EditText>(R.id.etName).setText("")
        click(edit.requireView().findViewById(R.id.tv_right))
        assertEquals("昵称不能为空", lastToast())
        // The empty name is refused on the device, so no update request ever reaches the server.
        assertFalse("moresettings/updateStudentInfo" in server.received)
        assertEquals(R.id.editNicknameFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun aNewGenderIsSavedAtTheReplacementAndShownOnReturn() {
        openMe()
        var info = navigateTo<UserInfoFragment>(R.id.userInfoFragment)
        // The box starts from the seeded student's gender, so the girl box is checked before any
        // tap.
        assertTrue(info.requireView().findViewById<CheckedTextView>(R.id.ctGirl).isChecked)

        click(info.requireView().findViewById(R.id.ctBoy))
        // A tap on the boy box saves the change straight away, with no confirm step, and the
        // stored user info then holds gender 1.
        await("gender saved") { SessionStore.getUserInfo()?.gender == 1 }
        assertEquals(1, server.parents.getValue("13800000001").students.first { it.studentId == "S1001" }.gender)

        // Leaving the screen and opening it again builds a new fragment, so the checks below read
        // state restored from the stored user info, not the old view.
        host.navController.navigateUp()
        info = navigateTo<UserInfoFragment>(R.id.userInfoFragment)
        assertTrue(info.requireView().findViewById<CheckedTextView>(R.id.ctBoy).isChecked)
        assertFalse(info.requireView().findViewById<CheckedTextView>(R.id.ctGirl).isChecked)
    }

    /**
     * A getter, so it searches all parents on every access and finds S1001 under whichever phone
     * holds it at that moment.
     */
    private val pupil get() = server.parents.values.flatMap { it.students }.first { it.studentId == "S1001" }

    /** The texts of the list's shown rows, laid out on a phone-sized screen. */
    private fun shownTexts(list: RecyclerView): List<String> {
        // An exact 1080×1920 measure makes the list lay out its visible rows. Rows that fall
        // outside that height produce no texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Walks the views depth first and collects every TextView's text in on-screen child order.
        // Views that are neither a TextView nor a ViewGroup contribute nothing.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(list)
    }

    @Test
    fun thePointsHistoryListsTheMonthsRecords() {
        // a practice worth 10 points, recorded as the practice screen records it
        val lesson = server.lessons.lessons.first { it.classId == "C101" && it.lectureNumber == 2 }
        val practice = PracticeDanceViewModel()
        practice.getPracticeDurationListAndRecordPractice(lesson.scheduleId, lesson.homeworkMainId, lesson.classHour,
            60, 3, 0, 0, 0, "100", 10, 100)
        await("practice recorded") { practice.recordWrapper.value?.success == true }
        // 40 × 24 × 3600 × 1000 = 3_456_000_000 ms, which overflows Int, hence 40L. Forty days
        // back always falls in an earlier calendar month.
        pupil.integralRecords += SchoolServer.IntegralRecord("上月打卡", 8, System.currentTimeMillis() - 40L * 24 * 3600 * 1000)
        val me = openMe()
        click(me.requireView().findViewById(R.id.clIntegral))
        // The tap on the points row navigates the main host, not the tab's fragment manager, so
        // the history fragment is read from the host.
        val history = host.childFragmentManager.primaryNavigationFragment as IntegralDetailFragment
        val list = history.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Polls until the recorded practice's row is laid out, since the list fills in after its
        // request returns.
        await("records listed") { "完成练习" in shownTexts(list) }

        val shown = shownTexts(list)
        assertTrue(shown.toString(), "+10" in shown)
        // The record from the earlier month must not appear in this month's list.
        assertFalse(shown.toString(), "上月打卡" in shown)
        assertTrue("integral/searchIntegralList" in server.received)
        // the month as the title and the section header show it: "yyyy-MM-" → "yyyy年MM月"
        val month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月"))
        assertEquals(month, text(history, R.id.tvCurrentMonth))
        assertTrue(shown.toString(), month in shown)
    }

    /**
     * A tap on [view] opens PictureSelector's gallery, a screen that the manifest declares (a phone starts no other),
     * and the gallery hands back [images] as the picked (and cropped) photos.
     */
    private fun pickInGallery(view: View, vararg images: File) {
        // The storage and camera permissions are granted before the tap that opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        click(view)
        // Consumes the intent started for a result, so each call to this helper sees only its own
        // gallery start.
        val gallery = shadowOf(controller!!.get()).nextStartedActivityForResult.intent
        assertEquals(PictureSelectorWeChatStyleActivity::class.java.name, gallery.component?.className)
        // The intent resolves only if the manifest declares the gallery activity.
        assertNotNull(controller!!.get().packageManager.resolveActivity(gallery, 0))
        // Hands the files to the picker library's static result listener, the same way the gallery
        // returns them. Ids count up from 7, and path, realPath and cutPath all name the same
        // file, so whichever one the app reads gives the same image.
        PictureSelectionConfig.listener.onResult(images.mapIndexed { i, image -> LocalMedia().apply {
            id = 7L + i; path = image.path; realPath = image.path; cutPath = image.path; mimeType = "image/jpeg"
        } }.toMutableList())
        idleMain()
    }

    @Test
    fun aNewAvatarIsUploadedAndServedAtTheUserInfosUrl() {
        openMe()
        val info = navigateTo<UserInfoFragment>(R.id.userInfoFragment)
        // The upload's content is these three bytes, which the download below must return
        // unchanged.
        val image = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(9, 8, 7)); deleteOnExit() }
        pickInGallery(info.requireView().findViewById(R.id.ivAvatar), image)

        // Polls until the stored user info holds a non-empty avatar URL after the upload.
        val url = awaitNotNull("avatar saved") { SessionStore.getUserInfo()?.headUrl?.takeIf { it.isNotEmpty() } }
        // Fetches the URL with a plain HTTP client and checks that the server serves exactly the
        // uploaded bytes.
        assertArrayEquals(image.readBytes(), OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.bytes())
        // the student picker lists it with the uploaded avatar; the parent's other student has none
        val picker = Robolectric.buildActivity(SwitchStudentActivity::class.java).setup().get()
        val students = (picker.findViewById<RecyclerView>(R.id.rvStudent).adapter as SwitchStudentAdapter)
        await("students listed") { students.data.size == 2 }
        // Entries are paired and compared in list order: S1001 with the new URL, S1002 with an
        // empty one.
        assertEquals(listOf("S1001" to url, "S1002" to ""), students.data.map { it.studentId to it.headUrl })
    }

    private fun openFeedback(): FeedbackFragment {
        val me = openMe()
        click(me.requireView().findViewById(R.id.clFeedback))
        return host.childFragmentManager.primaryNavigationFragment as FeedbackFragment
    }

    @Test
    fun feedbackWithTextAndTwoImagesReachesTheReplacementWithTheirFiles() {
        val feedback = openFeedback()
        // The first byte is the image's number, 1 or 2, so the two files' contents differ and
        // their order can be checked.
        val images = (1..2).map { File.createTempFile("stage", ".jpg").apply { writeBytes(byteArrayOf(it.toByte(), 2, 3)); deleteOnExit() } }
        // The layout pass binds the upload list's cells, so the holder at position 0 exists.
        layOut(controller!!.get())
        pickInGallery(feedback.requireView().findViewById<RecyclerView>(R.id.rvUpload).findViewHolderForAdapterPosition(0)!!.itemView, *images.toTypedArray())
        // The counter shows the picked images out of a limit of 9.
        assertEquals("2/9", text(feedback, R.id.tvUploadCount))
        click(feedback.requireView().findViewById(R.id.crashRadio))
        feedback.requireView().findViewById<EditText>(R.id.etFeedback).setText("练习页面的音乐有时没有声音")
        click(feedback.requireView().findViewById(R.id.tvConfirm))

        await("feedback saved") { server.me.feedbacks.isNotEmpty() }
        val saved = server.me.feedbacks.single()
        assertEquals("练习页面的音乐有时没有声音", saved.content)
        assertEquals("功能异常", saved.feedbackType)
        // Compares names and contents in upload order. Byte arrays are turned into lists because
        // arrays compare by identity.
        assertEquals(images.map { it.name to it.readBytes().toList() },
            saved.urls.map { server.me.feedbackFiles.getValue(it).let { (name, bytes) -> name to bytes.toList() } })
        await("back on the main page") { host.navController.currentDestination?.id == R.id.mainFragment }
        assertEquals("提交成功,感谢您的反馈", lastToast())
    }

    @Test
    fun feedbackWithEmptyTextShowsTheCodesMessage() {
        val feedback = openFeedback()
        click(feedback.requireView().findViewById(R.id.tvConfirm))
        assertEquals("问题/意见描述不能为空！", lastToast())
        assertFalse("feed-back/save" in server.received)
        assertEquals(R.id.feedbackFragment, host.navController.currentDestination?.id)
    }

    /** The validate screen, reached from the settings' change-phone row, with a code sent to the current phone. */
    private fun validateScreen(): MobileValidateFragment {
        openMe()
        val settings = navigateTo<MoreSettingFragment>(R.id.moreSettingFragment)
        click(settings.requireView().findViewById(R.id.modifyMobileLayout))
        val validate = host.childFragmentManager.primaryNavigationFragment as MobileValidateFragment
        click(validate.requireView().findViewById(R.id.getCodeTv))
        // Waits for two things: the server has stored a code for the current phone, and the view
        // model holds the key returned with it. sentCode needs both.
        await("code sent") { server.lastCode("13800000001") != null && validate.mViewModel.key.value.isNotEmpty() }
        idleMain()
        return validate
    }

    /**
     * Posts straight to the server's code endpoint and returns the raw JSON body, so the test can
     * see which phone numbers the account is still registered under.
     */
    private fun codeAnswer(phone: String): String = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + "parents-center-dyjw/message/codes").header("AppToken", "app-token")
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"phone\":\"$phone\"}")).build()
    ).execute().body()!!.string()

    @Test
    fun thePhoneChangeMovesTheAccountToTheNewNumber() {
        val validate = validateScreen()
        // The generated binding gives direct access to the code field and the send button.
        val binding = validate.mDatabind as FragmentMobileValidateBindingImpl
        binding.mobileEditText.setText(sentCode(validate))
        click(binding.tvSend)
        await("reset screen") { host.navController.currentDestination?.id == R.id.mobileResetFragment }
        idleMain()

        val reset = host.childFragmentManager.primaryNavigationFragment as MobileResetFragment
        reset.requireView().findViewById<EditText>(R.id.etPhone).setText("13600000006")
        click(reset.requireView().findViewById(R.id.getCodeTv))
        // Waits for the code to the new phone first, then for the screen's key. The code typed in
        // is looked up by that key, not by phone.
        awaitCode("13600000006")
        await("key shown") { reset.mViewModel.key.value.isNotEmpty() }
        idleMain()
        reset.requireView().findViewById<EditText>(R.id.etCode).setText(server.smsCodes.getValue(reset.mViewModel.key.value).code)
        click(reset.requireView().findViewById(R.id.tvConfirm))

        await("login opened") { shadowOf(controller!!.get()).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(controller!!.get()).nextStartedActivity.component?.className)
        // Both students have moved under the new number, and the old number's parent entry is
        // gone.
        assertEquals(listOf("S1001", "S1002"), server.parents.getValue("13600000006").students.map { it.studentId })
        assertFalse("13800000001" in server.parents)
        assertFalse("user-token" in server.sessions)
        assertEquals("", SessionStore.getToken())
        // the new number gets a login code, the old one no longer does
        assertTrue(codeAnswer("13600000006").contains("\"resp_code\":0"))
        assertTrue(codeAnswer("13800000001").contains("\"resp_code\":4006"))
    }

    /** The code sent with the key that the screen holds (the one it validates with). */
    private fun sentCode(validate: MobileValidateFragment) = server.smsCodes.getValue(validate.mViewModel.key.value).code

    private fun awaitCode(phone: String): String = awaitNotNull("code to $phone") { server.lastCode(phone) }

    @Test
    fun aWrongCodeToTheCurrentPhoneKeepsThePhone() {
        val validate = validateScreen()
        val binding = validate.mDatabind as FragmentMobileValidateBindingImpl
        // Always differs from the sent code and keeps it four digits: "9999" becomes "0000",
        // "0420" becomes "0421".
        val wrong = ((sentCode(validate).toInt() + 1) % 10_000).toString().padStart(4, '0')
        binding.mobileEditText.setText(wrong)
        click(binding.tvSend)
        await("refused") { lastToast() == "验证码错误" }
        assertEquals(R.id.mobileValidateFragment, host.navController.currentDestination?.id)
        // The refused code leaves the parent under the current phone.
        assertTrue("13800000001" in server.parents)
    }
}
