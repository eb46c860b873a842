/*
 * Sends real HTTP requests under Robolectric to SchoolServer, a local backend. Its base URL
 * reaches EnvManager through a system property set before each test and cleared after.
 * ProbeViewModel launches the calls with request, and Screen records, in order, which branch of
 * parseState each ResultState reached. Results arrive through the main looper, so every step polls
 * it with awaitSettled until the expected number of events is in. The success path must run in
 * order: app token, SMS code, login with the server's code and key, then the student list.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.AccessInfo
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.data.model.bean.UserInfoItem
import com.torsavo.server.SchoolServer
import com.tencent.mmkv.MMKV
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/**
 * A request through RetrofitClient and the request launcher to the backend replacement, its state handed to the
 * screen by parseState: success, an error code from the server, no server to connect to.
 */
@RunWith(RobolectricTestRunner::class)
class RequestPathTest {

    class ProbeViewModel : BaseViewModel()

    /** The screen side: what parseState handed to which branch. */
    class Screen : LifecycleOwner {
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
        /**
         * One entry per parseState call, shared by every watched LiveData, so the waits count
         * events across all requests.
         */
        val seen = mutableListOf<String>()

        fun <T> watch(liveData: MutableLiveData<ResultState<T>>, onSuccess: (T) -> Unit) {
            liveData.observeForever {
                parseState(it, { data -> seen += "success"; onSuccess(data) },
                    { error -> seen += "error:${error.errCode}:${error.errorMsg}" },
                    { seen += "loading" })
            }
        }
    }

    private val server = SchoolServer()
    private val viewModel = ProbeViewModel()
    private val screen = Screen()

    @Before
    fun startServer() {
        // MMKV throws if used before initialize, so it runs before any request.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
    }

    @After
    fun stopServer() {
        server.shutdown()
        System.clearProperty(EnvManager.BASE_URL_PROPERTY)
    }

    private fun json(text: String) = RequestBody.create(MediaType.parse("application/json"), text)

    /**
     * Runs pending main-looper tasks and sleeps 10 ms until the condition holds or 10 s pass. It
     * never fails by itself and leaves that to the asserts. The last idle flushes anything posted
     * after the condition turned true.
     */
    private fun awaitSettled(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fetchAppToken() {
        var done = false
        // done flips only on success; a failure leaves awaitSettled waiting the whole 10 s.
        viewModel.request({ RetrofitClient.service.fetchAppToken() }, onSuccess = {
            SessionStore.setAppToken(it.AppToken)
            done = true
        })
        awaitSettled { done }
    }

    private fun requestCode(phone: String): CodeResponse? {
        val codeResult = MutableLiveData<ResultState<CodeResponse>>()
        var code: CodeResponse? = null
        screen.watch(codeResult) { code = it }
        // isShowDialog makes this request report loading before its result, so two events are
        // awaited.
        viewModel.request({ RetrofitClient.service.getMessageCodes(json("{\"phone\":\"$phone\"}")) },
            codeResult, isShowDialog = true, loadingMessage = "获取验证码...")
        awaitSettled { screen.seen.size >= 2 }
        return code
    }

    @Test
    fun successReachesOnSuccessWithTheServersData() {
        fetchAppToken()
        val key = requestCode("13800000001")!!.key
        assertEquals(listOf("loading", "success"), screen.seen)

        val loginResult = MutableLiveData<ResultState<AccessInfo>>()
        screen.watch(loginResult) { SessionStore.setToken(it.token) }
        val smsCode = server.lastCode("13800000001")
        viewModel.request({
            RetrofitClient.service.validatePhone(json("{\"phone\":\"13800000001\",\"code\":\"$smsCode\",\"key\":\"$key\"}"))
        }, loginResult)
        // No loading event here, since isShowDialog isn't set, so one more event means the login
        // result arrived.
        awaitSettled { screen.seen.size >= 3 }

        val students = MutableLiveData<ResultState<List<UserInfoItem>>>()
        var names = emptyList<String>()
        screen.watch(students) { list -> names = list.map { it.name } }
        viewModel.request({ RetrofitClient.service.getStudentList() }, students)
        awaitSettled { screen.seen.size >= 4 }

        assertEquals(listOf("loading", "success", "success", "success"), screen.seen)
        assertEquals(listOf("李小雨", "李小风"), names)
        // The token the app stored is the server's session key for the phone that logged in.
        assertEquals("13800000001", server.sessions.getValue(SessionStore.getToken()).phone)
    }

    @Test
    fun serverErrorCodeReachesOnErrorWithTheServersMessage() {
        fetchAppToken()
        val key = requestCode("13800000001")!!.key
        // Picks a code sure to differ from the one the server issued.
        val wrongCode = if (server.lastCode("13800000001") == "000000") "111111" else "000000"

        val loginResult = MutableLiveData<ResultState<AccessInfo>>()
        screen.watch(loginResult) {}
        viewModel.request({
            RetrofitClient.service.validatePhone(json("{\"phone\":\"13800000001\",\"code\":\"$wrongCode\",\"key\":\"$key\"}"))
        }, loginResult)
        awaitSettled { screen.seen.size >= 3 }

        assertEquals(listOf("loading", "success", "error:4002:验证码错误"), screen.seen)
        assertTrue(server.sessions.isEmpty())
    }

    @Test
    fun noServerReachesOnErrorWithTheNetworkMessage() {
        // Binds a free port and closes it at once, leaving a port that refuses connections.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(EnvManager.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")

        // No fetchAppToken here: with no server it would wait out the full 10 s.
        requestCode("13800000001")

        assertEquals(listOf("loading", "error:${ErrorType.NETWORK_ERROR.code}:${ErrorType.NETWORK_ERROR.getMessage()}"), screen.seen)
    }
}
