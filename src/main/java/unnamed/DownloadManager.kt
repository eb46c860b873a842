/*
 * Singleton facade over one Downloader. Callers register callbacks in five lists, call init to
 * build a CoroutineDownloader on the application context, then drive start, pause, resume, cancel
 * and download through it. realDownloader is lateinit, so every call that forwards to it throws
 * UninitializedPropertyAccessException until init runs or the service connection sets it. The
 * listener lists live in this object and are handed to the downloader in init; the get*Listeners
 * methods return those same lists. A notification channel is created each time init builds a new
 * CoroutineDownloader.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

import com.jiang.awesomedownloader.core.downloader.CoroutineDownloader
import com.jiang.awesomedownloader.core.downloader.Downloader
import com.jiang.awesomedownloader.core.downloader.ForegroundServiceDownloader
import com.jiang.awesomedownloader.core.sender.DefaultNotificationSender
import com.jiang.awesomedownloader.core.sender.NotificationSender
import com.jiang.awesomedownloader.database.TaskInfo
import com.jiang.awesomedownloader.option.DownloadOption

import kotlinx.coroutines.CoroutineScope

import java.util.LinkedList

object DownloadManager {
    private lateinit var realDownloader: Downloader
    private lateinit var notificationSender: NotificationSender
    /**
     * Created on first read of helper; Kotlin's default lazy mode synchronizes that first
     * creation.
     */
    private val helperLazy = lazy { DownloadOption() }

    private val serviceConnection = DownloadServiceConnection()

    // 回调
    private var onError: LinkedList<(error: Exception) -> Unit> = LinkedList()
    private var onFinished: LinkedList<(path: String, fileName: String) -> Unit> = LinkedList()
    private var onProgressChange: LinkedList<(progress: Long) -> Unit> = LinkedList()
    private var onStart: LinkedList<(taskInfo: TaskInfo) -> Unit> = LinkedList()
    private var onStop: LinkedList<(token: Long, progress: Long) -> Unit> = LinkedList()

    private class DownloadServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Throws if binder is null or of any other binder type; on success it replaces
            // realDownloader with the service's downloader.
            val serviceBinder = binder as ForegroundServiceDownloader.DownloadServiceBinder
            realDownloader = serviceBinder.downloader
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }


    /**
     * 手动清除回调
     */
    fun clearErrorListeners() {
        onError.clear()
    }

    fun clearFinishedListeners() {
        onFinished.clear()
    }

    fun clearProgressListeners() {
        onProgressChange.clear()
    }

    fun clearStartListeners() {
        onStart.clear()
    }

    fun clearStopListeners() {
        onStop.clear()
    }

    /**
     * 添加/移除各个回调
     */
    fun addErrorListener(onError: (error: Exception) -> Unit): DownloadManager {
        // Duplicates are kept: the same function added twice stays in the list twice.
        this.onError.addLast(onError)
        return this
    }

    fun removeErrorListener(onError: (error: Exception) -> Unit): DownloadManager {
        // LinkedList.remove drops only the first entry equal to the argument, so a function added
        // twice needs two removals, and a separate lambda instance with the same body is not
        // matched.
        this.onError.remove(onError)
        return this
    }

    fun addFinishedListener(onFinished: (path: String, fileName: String) -> Unit): DownloadManager {
        this.onFinished.addLast(onFinished)
        return this
    }

    fun removeFinishedListener(onFinished: (path: String, fileName: String) -> Unit): DownloadManager {
        this.onFinished.remove(onFinished)
        return this
    }

    fun addProgressListener(onProgressChange: (progress: Long) -> Unit): DownloadManager {
        this.onProgressChange.addLast(onProgressChange)
        return this
    }

    fun removeProgressListener(onProgressChange: (progress: Long) -> Unit): DownloadManager {
        this.onProgressChange.remove(onProgressChange)
        return this
    }

    fun addStartListener(onStart: (taskInfo: TaskInfo) -> Unit): DownloadManager {
        this.onStart.addLast(onStart)
        return this
    }

    fun addStopListener(onStop: (token: Long, progress: Long) -> Unit): DownloadManager {
        this.onStop.addLast(onStop)
        return this
    }

    /**
     * 初始化，coroutineScope 是下载使用的作用域
     */
    fun init(context: Context, coroutineScope: CoroutineScope): DownloadManager {
        // Builds a downloader when none is set yet or when the current one is not a
        // CoroutineDownloader, for example one set by the service connection. A second init over a
        // CoroutineDownloader does nothing, so its coroutineScope is ignored.
        if (!this::realDownloader.isInitialized || realDownloader !is CoroutineDownloader) {
            initNotificationSender(context.applicationContext)
            realDownloader =
                CoroutineDownloader(context.applicationContext, coroutineScope)
            // Passes the manager's own list objects in the order start, progress, stop, finished,
            // error.
            realDownloader.setListeners(onStart, onProgressChange, onStop, onFinished, onError)
        }
        return this
    }

    /**
     * 初始化通知发送器
     */
    private fun initNotificationSender(context: Context) {
        notificationSender = DefaultNotificationSender(context)
        notificationSender.createNotificationChannel()
    }

    /**
     * 启动下载
     */
    fun startDownload() {
        realDownloader.start()
    }

    /**
     * 继续下载
     */
    fun resumeDownload() {
        realDownloader.resume()
    }

    /**
     * 暂停下载
     */
    fun pauseDownload() {
        realDownloader.pause()
    }

    /**
     * 取消下载
     */
    fun cancelDownload() {
        realDownloader.cancel()
    }

    fun download(url: String, filePath: String, fileName: String): DownloadManager {
        realDownloader.download(url, filePath, fileName)
        return this
    }

    /**
     * 返回当前正在下载的任务
     */
    fun getTaskInfo(): TaskInfo {
        // Forwards to whichever downloader was assigned last, so the reported task depends on that
        // downloader.
        return realDownloader.taskInfo()
    }

    /**
     * 返回下载列表
     */
    suspend fun queryTasks(): List<TaskInfo> {
        return realDownloader.queryTasks()
    }

    fun getNotificationSender(): NotificationSender {
        // Throws UninitializedPropertyAccessException if init has never run, since only
        // initNotificationSender assigns notificationSender.
        return notificationSender
    }

    fun getErrorListeners(): LinkedList<(error: Exception) -> Unit> {
        // Returns the live list, so changes made by the caller alter the callbacks the manager
        // holds.
        return onError
    }

    fun getFinishedListeners(): LinkedList<(path: String, fileName: String) -> Unit> {
        return onFinished
    }

    fun getProgressListeners(): LinkedList<(progress: Long) -> Unit> {
        return onProgressChange
    }

    fun getStartListeners(): LinkedList<(taskInfo: TaskInfo) -> Unit> {
        return onStart
    }

    fun getStopListeners(): LinkedList<(token: Long, progress: Long) -> Unit> {
        return onStop
    }

    // 使用 getter 实现 lazy 初始化
    val helper: DownloadOption
        get() = helperLazy.value // 获取延迟初始化的实例

}
