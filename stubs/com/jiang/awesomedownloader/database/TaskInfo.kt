// Stands in for com.jiang.awesomedownloader.database.TaskInfo (AwesomeDownloader, not served): a download task and how far it got.
package com.jiang.awesomedownloader.database

data class TaskInfo(
    val id: Long,
    val url: String,
    val directory: String,
    val fileName: String,
) {
    @Volatile var downloadedBytes: Long = 0
    @Volatile var totalBytes: Long = -1
    @Volatile var status: Int = STATUS_WAITING

    /** 0..100, 0 while the size is unknown. */
    val progress: Long get() = if (totalBytes > 0) downloadedBytes * 100 / totalBytes else 0

    companion object {
        const val STATUS_WAITING = 0
        const val STATUS_DOWNLOADING = 1
        const val STATUS_STOPPED = 2
        const val STATUS_FINISHED = 3
        const val STATUS_FAILED = 4
    }
}
