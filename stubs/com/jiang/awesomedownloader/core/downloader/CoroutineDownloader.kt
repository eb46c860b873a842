// Stands in for AwesomeDownloader's CoroutineDownloader (not served): downloads the queued tasks with OkHttp in the given
// coroutine scope, resuming a stopped task where its file ends (HTTP Range), and calls the listeners on the main thread.
package com.jiang.awesomedownloader.core.downloader

import android.content.Context
import com.jiang.awesomedownloader.database.TaskInfo
import com.jiang.awesomedownloader.option.DownloadOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class CoroutineDownloader(
    context: Context,
    private val scope: CoroutineScope,
    option: DownloadOption = DownloadOption(),
) : Downloader(context) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(option.timeout.toLong(), TimeUnit.SECONDS)
        .readTimeout(option.timeout.toLong(), TimeUnit.SECONDS)
        .build()
    @Volatile private var job: Job? = null

    override fun start() {
        if (job?.isActive == true) return
        job = scope.launch(Dispatchers.IO) {
            while (isActive) {
                val task = tasks.firstOrNull { it.status == TaskInfo.STATUS_WAITING } ?: break
                runTask(task)
            }
        }
    }

    private suspend fun runTask(task: TaskInfo) {
        val file = File(task.directory, task.fileName)
        task.status = TaskInfo.STATUS_DOWNLOADING
        notify { onStart.forEach { it(task) } }
        try {
            file.parentFile?.mkdirs()
            task.downloadedBytes = if (file.exists()) file.length() else 0
            val request = Request.Builder().url(task.url)
                .apply { if (task.downloadedBytes > 0) header("Range", "bytes=${task.downloadedBytes}-") }
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for ${task.url}")
                val body = response.body() ?: throw IOException("no body for ${task.url}")
                // 206: the rest of the file; 200: the whole file again
                val append = response.code() == 206
                if (!append) task.downloadedBytes = 0
                task.totalBytes = if (body.contentLength() >= 0) task.downloadedBytes + body.contentLength() else -1
                FileOutputStream(file, append).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var lastProgress = -1L
                    while (true) {
                        if (!coroutineContext.isActive) return
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        task.downloadedBytes += read
                        val progress = task.progress
                        if (progress != lastProgress) {
                            lastProgress = progress
                            notify { onProgress.forEach { it(progress) } }
                        }
                    }
                }
            }
            task.status = TaskInfo.STATUS_FINISHED
            tasks.remove(task)
            notify { onFinished.forEach { it(task.directory, task.fileName) } }
        } catch (e: Exception) {
            if (!coroutineContext.isActive) return
            task.status = TaskInfo.STATUS_FAILED
            tasks.remove(task)
            notify { onError.forEach { it(e) } }
        }
    }

    private suspend fun notify(block: () -> Unit) = withContext(Dispatchers.Main) { block() }

    /** Continues the stopped task (and the queue after it). */
    override fun resume() {
        tasks.filter { it.status == TaskInfo.STATUS_STOPPED }.forEach { it.status = TaskInfo.STATUS_WAITING }
        start()
    }

    /** Stops the running task; its file stays, for resume. */
    override fun pause() {
        job?.cancel()
        job = null
        tasks.filter { it.status == TaskInfo.STATUS_DOWNLOADING }.forEach { task ->
            task.status = TaskInfo.STATUS_STOPPED
            scope.launch(Dispatchers.Main) { onStop.forEach { it(task.id, task.progress) } }
        }
    }

    /** Stops the running task and drops it with its file. */
    override fun cancel() {
        job?.cancel()
        job = null
        tasks.filter { it.status == TaskInfo.STATUS_DOWNLOADING || it.status == TaskInfo.STATUS_STOPPED }.forEach { task ->
            tasks.remove(task)
            File(task.directory, task.fileName).delete()
            scope.launch(Dispatchers.Main) { onStop.forEach { it(task.id, task.progress) } }
        }
        start()
    }
}
