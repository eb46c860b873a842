// Stands in for the downloader base of AwesomeDownloader (not served): a queue of tasks, downloaded one at a time, and the
// listeners told of their start, progress (0..100), stop, end and failure.
package com.jiang.awesomedownloader.core.downloader

import android.content.Context
import com.jiang.awesomedownloader.database.TaskInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

abstract class Downloader(protected val context: Context) {
    protected val tasks = CopyOnWriteArrayList<TaskInfo>()
    private val ids = AtomicLong()

    protected var onStart: List<(TaskInfo) -> Unit> = emptyList()
    protected var onProgress: List<(Long) -> Unit> = emptyList()
    protected var onStop: List<(Long, Long) -> Unit> = emptyList()
    protected var onFinished: List<(String, String) -> Unit> = emptyList()
    protected var onError: List<(Exception) -> Unit> = emptyList()

    /** The (live) lists of listeners to call. */
    fun setListeners(
        onStart: List<(TaskInfo) -> Unit>,
        onProgress: List<(Long) -> Unit>,
        onStop: List<(Long, Long) -> Unit>,
        onFinished: List<(String, String) -> Unit>,
        onError: List<(Exception) -> Unit>,
    ) {
        this.onStart = onStart
        this.onProgress = onProgress
        this.onStop = onStop
        this.onFinished = onFinished
        this.onError = onError
    }

    /** Queues url, to be saved as filePath/fileName, and starts it when nothing else is downloading. */
    fun download(url: String, filePath: String, fileName: String) {
        tasks.add(TaskInfo(ids.incrementAndGet(), url, filePath, fileName))
        start()
    }

    /** The task being (or next to be) downloaded; NoSuchElementException when there is none. */
    fun taskInfo(): TaskInfo = tasks.first { it.status != TaskInfo.STATUS_FINISHED && it.status != TaskInfo.STATUS_FAILED }

    /** The unfinished tasks. */
    suspend fun queryTasks(): List<TaskInfo> = tasks.filter { it.status != TaskInfo.STATUS_FINISHED }

    abstract fun start()

    abstract fun resume()

    abstract fun pause()

    abstract fun cancel()
}
