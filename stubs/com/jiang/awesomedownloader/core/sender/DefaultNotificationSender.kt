// Stands in for com.jiang.awesomedownloader.core.sender.DefaultNotificationSender (AwesomeDownloader, not served).
package com.jiang.awesomedownloader.core.sender

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class DefaultNotificationSender(context: Context) : NotificationSender(context) {

    override fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW))
        }
    }

    companion object {
        const val CHANNEL_ID = "awesome_downloader"
    }
}
