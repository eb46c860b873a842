// Stands in for com.jiang.awesomedownloader.core.downloader.ForegroundServiceDownloader (AwesomeDownloader, not served): a
// service that holds a downloader for the app, handed out by its binder.
package com.jiang.awesomedownloader.core.downloader

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ForegroundServiceDownloader : Service() {
    private val scope = MainScope()
    private val downloader by lazy { CoroutineDownloader(applicationContext, scope) }

    inner class DownloadServiceBinder : Binder() {
        val downloader: Downloader get() = this@ForegroundServiceDownloader.downloader
    }

    override fun onBind(intent: Intent?): IBinder = DownloadServiceBinder()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
