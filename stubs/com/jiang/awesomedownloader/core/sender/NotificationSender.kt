// Stands in for com.jiang.awesomedownloader.core.sender.NotificationSender (AwesomeDownloader, not served): the download
// notifications' sender.
package com.jiang.awesomedownloader.core.sender

import android.content.Context

abstract class NotificationSender(protected val context: Context) {

    /** Makes the notification channel that download notifications go to. */
    abstract fun createNotificationChannel()
}
