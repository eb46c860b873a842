/*
 * Shows a pager of CommitRecord videos starting at a routed position, and lets the user download
 * or delete the video on the current page. Turning to a page sets currentRecord and videoUrl. The
 * download button and the delete dialog read these two fields. DownloadManager reports progress,
 * completion and errors through three stored callbacks. They are added in initClickListeners and
 * removed with the same instances in onDestroy. Deleting goes through the view model; a successful
 * result posts RefreshCommitRecord and closes the screen. A BackgroundMusicControl event goes out
 * when the screen is created (cmd 2) and again when it is destroyed (cmd 1).
 */
package com.torsavo.cloudlearning.ui.video

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.CommitRecord
import com.torsavo.cloudlearning.data.model.bean.RefreshCommitRecord
import com.torsavo.cloudlearning.ui.adapter.VideoViewPagerAdapter
import com.torsavo.cloudlearning.ui.dialog.TipDialog
import com.torsavo.cloudlearning.viewmodel.state.VideoListViewModel
import com.blankj.utilcode.util.SpanUtils
import com.jiang.awesomedownloader.tool.PathSelector
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.activity_video_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup
import unnamed.ColorResources
import unnamed.DownloadManager
import kotlinx.coroutines.MainScope
import com.jiang.awesomedownloader.database.TaskInfo
import unnamed.EnvManager
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import razerdp.basepopup.QuickPopupBuilder
import unnamed.StatisticsManager
import unnamed.dp
import unnamed.parseState
import unnamed.gone
import unnamed.visible
import unnamed.showToast

@RouterAnno(hostAndPath = "app/VideoListActivity")
class VideoListActivity : BaseActivity<VideoListViewModel, ViewDataBinding>() {

    /**
     * Index into recordList of the first page shown, filled from the "position" router attribute.
     * With position 0 and five records, the label starts as "1/5".
     */
    @AttrValueAutowiredAnno("position")
    var pagePosition: Int = 0

    /**
     * Pager data: each page index maps to one record, and the label divides by its size.
     */
    @AttrValueAutowiredAnno("data")
    var recordList: ArrayList<CommitRecord> = ArrayList()

    /**
     * courseId, courseName and classHour are only used as values in the analytics event maps.
     */
    @AttrValueAutowiredAnno("courseId")
    var courseId: String? = ""
    @AttrValueAutowiredAnno("courseName")
    var courseName: String? = ""

    @AttrValueAutowiredAnno("classHour")
    var classHour: String? = ""

    /**
     * Set only by onPageSelected. While it is null, the analytics index reads "null" and delete
     * sends an empty id.
     */
    private var currentRecord : CommitRecord?=null

    /**
     * Base URL plus the current record's url. The URL is matched against stored download tasks,
     * and its last path segment becomes the saved file name.
     */
    private var videoUrl = ""

    private var morePopup : QuickPopup?=null

    /**
     * Converts the Long progress to Int for the progress bar.
     */
    private val progressCallback: (Long) -> Unit = {
        downloadProgress.progress = it.toInt()

    }

    /**
     * Swaps the progress bar back to the download icon once the file is saved.
     */
    private val completeCallback: (filePath: String, fileName: String) -> Unit = { filePath, fileName ->
        Logger.log("下载完成:filePath: $filePath  fileName:$fileName")
        downloadProgress.gone()
        icDownload.visible()
        showToast("视频已保存至相册")

    }

    /**
     * Restores the download icon so the user can retry, and shows the exception message.
     */
    private val errorCallback: (Exception) -> Unit = {
        downloadProgress.gone()
        icDownload.visible()
        Logger.log("下载失败$it")
        showToast("下载失败:${it.message}")
    }

    override fun getLayoutId() = R.layout.activity_video_list

    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Paired with the cmd 1 event posted in onDestroy.
        EventBus.getDefault().post(BackgroundMusicControl(cmd = 2))
        val viewPager2Adapter = VideoViewPagerAdapter(this,this, recordList)
        // Set here because the page callback only updates the label on later page changes.
        tvPosition.text = "${pagePosition+1}/${recordList.size}"
        viewPager2.apply {
            // Keeps one neighbouring page on each side alive beside the visible one.
            offscreenPageLimit = 1
            adapter = viewPager2Adapter
            // The callback is registered before currentItem is assigned, so the jump to
            // pagePosition can reach it.
            registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    currentRecord = recordList[position]
                    videoUrl = EnvManager.baseUrl() + currentRecord?.url
                    tvPosition.text = "${position + 1}/${recordList.size}"
                }
            })
            currentItem = pagePosition
        }
        // Runs before the DownloadManager block below, so the progress listener is already
        // attached when a running task is detected.
        initClickListeners()

        initMorePopup()

        DownloadManager.apply {
            // Gets a new MainScope each time this activity is created.
            init(this@VideoListActivity, MainScope())
            // If getTaskInfo throws, that is treated the same as having no current task.
            val currentTask = runCatching { getTaskInfo() }.getOrNull()
            // videoUrl is set by onPageSelected, which may not have run yet, so the starting page's
            // URL is built here from its record.
            val startUrl = recordList.getOrNull(pagePosition)?.let { EnvManager.baseUrl() + it.url }
            // Uses a substring test, not equality. If the current task's URL contains the starting
            // video's URL, the progress bar is shown instead of the button.
            if(currentTask!=null && startUrl!=null && currentTask.url.contains(startUrl)){
                icDownload.gone()
                downloadProgress.visible()
            }
        }
    }

    override fun initListener() {
        // On success, posts RefreshCommitRecord and finishes; on error, shows the failure message
        // and stays open.
        mViewModel.deleteResult.observe(this, Observer { oc ->
            parseState(
                oc,
                onSuccess = { it ->
                    showToast("删除成功")
                    EventBus.getDefault().post(RefreshCommitRecord())
                    finish()
                },
                onError = {
                    showToast("删除失败：${it.message}")
                }
            )
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.apply {
            // Removal takes the same lambda instances that were added, which is why the callbacks
            // are stored fields rather than inline lambdas.
            removeProgressListener(progressCallback)
            removeFinishedListener(completeCallback)
            removeErrorListener(errorCallback)
        }
        EventBus.getDefault().post(BackgroundMusicControl(cmd = 1))
    }

   private fun downloadVideo(){

       val savePath  = PathSelector(applicationContext).getDownloadsDirPath()
       // For example, ".../videos/clip.mp4" gives "clip.mp4".
       val fileName = videoUrl.substringAfterLast("/")
       Logger.log("filePath: $savePath")
       Logger.log("fileName: $fileName")
       DownloadManager.download(videoUrl, savePath, fileName)

    }

    private fun initClickListeners(){
        ivBack.setDebouncedClick{
            finish()
        }

        icDownload.setDebouncedClick {
            // Sends the lesson fields plus the current record's index.
            StatisticsManager.trackEventDirect("homowork_checkin_record_content_video_diaplay_download_button_click",mutableMapOf("homework_lesson_id" to courseId,"homework_lesson_name" to courseName,"homework_lesson_no" to classHour,"homework_lesson_time" to "${currentRecord?.index}"),"page_homework_checkin_record")

            // Checks for an existing task before starting a new download.
            launchUnfinishedTaskQuery()

        }

        icMoreOpt.setDebouncedClick {
            morePopup?.apply {
                setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
                    // Gravity.BOTTOM or Gravity.RIGHT
                    .setPopupGravity(85)
                    .showPopupWindow(icMoreOpt)
            }
        }

        // Attached once per activity instance and detached in onDestroy.
        DownloadManager.apply {
            addProgressListener(progressCallback)
                .addFinishedListener(completeCallback)
                .addErrorListener(errorCallback)
        }
    }

    /**
     * The popup is built once and reused. Tapping delete dismisses it, opens the confirmation
     * dialog, then records the click.
     */
    private fun initMorePopup(){
        morePopup = QuickPopupBuilder.with(this)
            .contentView(R.layout.view_more_popup_videolist)
            .config(
                QuickPopupConfig()
                    .background(ContextCompat.getDrawable(this, R.drawable.action_pop_bg))
                    .withClick(R.id.tvDelete, object : View.OnClickListener {
                        @QtDataInstrumented
                        override fun onClick(view: View) {
                            morePopup?.dismiss()
                            showDeleteDialog()
                            ClickTracker.trackViewOnClick(view)
                        }
                    })
            ).build()
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity. The icon becomes a progress
     * bar before the query starts.
     */
    private fun launchUnfinishedTaskQuery():Job = lifecycleScope.launch {
        icDownload.gone()
        downloadProgress.visible()
        withContext(Dispatchers.IO){
            val tasks=DownloadManager.queryTasks()
            // Exact URL match, unlike the substring test in initView.
            val task:TaskInfo?=tasks.firstOrNull {
                it.url==videoUrl
            }
            // Returns to the main thread before calling DownloadManager. With no matching task it
            // starts a fresh download; otherwise it calls startDownload with no arguments.
            withContext(Dispatchers.Main){
                if(task==null) downloadVideo() else DownloadManager.startDownload()
            }
        }
    }


    /**
     * The arguments bundle configures the dialog. After its view is created, the title is replaced
     * with a styled span.
     */
    private fun showDeleteDialog(){
        TipDialog().apply {
                val bundle = bundleOf(
                    "img" to R.drawable.ic_dialog_video_delete,
                    "left" to "取消",
                    "right" to "确认删除",
                    "cancelable" to false,
                    "title" to "确认删除视频",
                    "msg" to "删除后视频将无法恢复哦\n确认要删除吗？"
                )
                arguments = bundle
            }
            .withViewCreatedCallback {dialog, view ->
                (dialog as TipDialog).setTitle(SpanUtils().append("确认删除视频").setFontSize(18f.dp).setForegroundColor(ColorResources.getColor(R.color.text_level_1)).create())
            }.onDialogResult { who, code,_ ->
                if(code!=1) return@onDialogResult
                StatisticsManager.trackEventDirect("homowork_checkin_record_content_video_diaplay_delete_button_click",mutableMapOf("homework_lesson_id" to courseId,"homework_lesson_name" to courseName,"homework_lesson_no" to classHour,"homework_lesson_time" to "${currentRecord?.index}"),"page_homework_checkin_record")
                // Deletes the record on the current page, falling back to an empty id when there
                // is no current record.
                mViewModel.deleteRecord(currentRecord?.id?:"")
            }.also {
                // Shown under the tag "TipDialog" in the activity's fragment manager.
                it.show(supportFragmentManager,"TipDialog")
            }
    }
}
