/*
 * Lists check-in commit records, each with a cover, a title and a download button that swaps to a
 * ring progress while its video downloads. One DownloadManager, set up in init, reports start,
 * progress, stop, finish and error through listeners. The adapter keeps downloadingIndex as the
 * single row those events update. A click first reads the download queue off the main thread, then
 * either starts a new download or resumes a queued one. Progress only reaches rows whose holder is
 * attached, and each bind resets the row to its idle look.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.App
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.data.model.bean.CommitRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.lzyzsd.circleprogress.DonutProgress
import com.jiang.awesomedownloader.tool.PathSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.MainScope
import unnamed.DownloadManager
import unnamed.EnvManager
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.StatisticsManager
import unnamed.dp
import unnamed.gone
import unnamed.visible
import unnamed.showToast

class CheckInRecordListAdapter(
    private val activity: FragmentActivity
) : BaseQuickAdapter<CommitRecord, BaseViewHolder>(R.layout.item_check_in_record_list) {

    /**
     * Adapter position of the row the current download belongs to. It is -1 before any start event
     * or when the URL matches no record, and updateItemProgress ignores negative positions.
     */
    private var downloadingIndex: Int = -1

    init {
        // Clicks on the cover and play icons go to the adapter's child click listener; the
        // download button is wired in convert instead.
        addChildClickViewIds(R.id.iv_cover, R.id.iv_play)
        initDownloader()
    }

    override fun convert(holder: BaseViewHolder, item: CommitRecord) {
        holder.setText(R.id.tv_checked_name, "第${item.index}遍").setText(R.id.tv_checked_time, item.commitTime)
        // The cover is the record url with ".jpg" appended, so "v/1.mp4" becomes "v/1.mp4.jpg",
        // drawn with 10dp rounded corners.
        ImageLoader.loadRounded(holder.itemView.context, holder.getView(R.id.iv_cover), item.url + ".jpg", 10f.dp, R.drawable.ic_default_cover)
        val donutProgress = holder.getView<DonutProgress>(R.id.donut_progress)
        val downloadBtn = holder.getView<ImageView>(R.id.ic_download)
        // Every bind resets the row to its idle look. A rebound row therefore shows the button
        // again even while its download is running.
        donutProgress.gone()
        downloadBtn.visible()
        downloadBtn.setDebouncedClick {
            // The full URL is the environment base URL plus the record's relative url. indexOfUrl
            // later relies on that URL containing the relative part.
            queryCurrUnfinishedTaskInfo(EnvManager.baseUrl() + item.url)
            downloadBtn.gone()
            donutProgress.visible()
            StatisticsManager.trackHomeworkEvent(
                "homowork_checkin_particular_content_video_download_button_click",
                mutableMapOf(
                    "homework_lesson_time" to item.index.toString()
                ),
                "page_homework_checkin_particular"
            )
        }
    }


    private fun initDownloader() {
        DownloadManager.init(activity, MainScope())
        DownloadManager.addStartListener {
            Logger.d("下载开始：${it.url}")
            // Runs with the previous index before it is replaced; state 0 changes no view.
            updateItemProgress(downloadingIndex, 0)
            downloadingIndex = indexOfUrl(it.url)
        }.addProgressListener { progress ->
            updateItemProgress(downloadingIndex, 1, progress)

        }.addStopListener { _, _ ->
            Logger.d("下载停止")
            updateItemProgress(downloadingIndex, 2)
        }.addFinishedListener { filePath, fileName ->
            Logger.d("下载完成:filePath: $filePath  fileName:$fileName")
            // Progress is set to 100 just before the ring is hidden and the button restored.
            updateItemProgress(downloadingIndex, 3, 100)
            showToast("视频已保存至相册")
        }.addErrorListener {
            Logger.d("下载失败$it")
            showToast("下载失败:${it.message}")
            updateItemProgress(downloadingIndex, 4)
        }
    }

    private fun downloadVideo(url: String) {
        val savePath = PathSelector(App.instance).getDownloadsDirPath()
        // The file name is the last path segment, so ".../video/a1.mp4" gives "a1.mp4".
        val fileName = url.substringAfterLast("/")
        Logger.d("filePath: $savePath")
        Logger.d("fileName: $fileName")
        DownloadManager.download(url, savePath, fileName)
    }

    private fun indexOfUrl(url: String): Int {
        // Matching with contains lets the absolute download URL find the record holding its
        // relative path. The first match wins, and -1 means none matched.
        data.forEachIndexed { index, commitRecord ->
            if (url.contains(commitRecord.url)) {
                return index
            }
        }
        return -1
    }

    /**
     * 查询下载队列获取当前任务的状态
     */
    private fun queryCurrUnfinishedTaskInfo(url: String): Job {
        // Runs in the activity's lifecycleScope, so the coroutine is cancelled if the activity is
        // destroyed first. The queue is read on IO, and the choice is made back on Main.
        return activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val taskInfo = DownloadManager.queryTasks().firstOrNull { it.url == url } // 根据下载地址判断是否在队列中
                withContext(Dispatchers.Main) {
                    if (taskInfo == null) {
                        downloadVideo(url) // 不在队列中，创建下载任务
                    } else {
                        DownloadManager.resumeDownload() // 在队列中，继续下载
                    }
                }
            }
        }
    }

    fun resetDownloader() {
        DownloadManager.pauseDownload()
        DownloadManager.cancelDownload()
        DownloadManager.pauseDownload()
        DownloadManager.resumeDownload()
        DownloadManager.cancelDownload()
    }

    /**
     * 根据下载进度和任务状态更新对于的View状态
     * @param position 列表位置
     * @param downState 当前下载进度：0：开始下载，1：下载中，2：停止下载或下载终止，3：下载完成，4：下载失败
     * @param progress 下载进度 0-100
     */
    private fun updateItemProgress(position: Int, downState: Int, progress: Long = 0) {
        if (position < 0) return
        // Only an attached holder can be updated. Rows that are off screen are skipped and take
        // the idle state on their next bind.
        val itemView = recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder ?: return
        val donutProgress = itemView.getView<DonutProgress>(R.id.donut_progress)
        val downloadBtn = itemView.getView<ImageView>(R.id.ic_download)
        when (downState) {
            0 -> {
                // 初始下载
            }

            1 -> {
                // 下载中
                donutProgress.progress = progress.toInt()
            }

            // Stop and failure both return the row to its download button, so the user can tap
            // again.
            2, 4 -> {
                // 停止下载、下载失败
                donutProgress.gone()
                downloadBtn.visible()
            }

            3 -> {
                // 下载完成
                Logger.d("下载完成UI变更：$position")
                donutProgress.progress = progress.toInt()
                donutProgress.gone()
                downloadBtn.visible()
            }

            else -> {}
        }
    }

}
