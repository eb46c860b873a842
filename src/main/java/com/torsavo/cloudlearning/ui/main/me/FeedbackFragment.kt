/*
 * Runs the feedback form: a three-column grid of picked media, a description field, two radio
 * choices and a submit button. The adapter's list is the shared state: picked media, plus an add
 * tile whenever the count is below the adapter's limit. Tapping the add tile leads to the gallery
 * picker, and MediaResultCallback replaces the whole list with the returned picks. Submitting
 * first uploads any media through the view model; UploadObserver then passes the returned URLs to
 * uploadFeedback, which commits the form, and SubmitObserver shows the outcome. Without media,
 * uploadFeedback is called directly with an empty list.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.ui.adapter.FeedbackMediaAdapter
import com.torsavo.cloudlearning.viewmodel.state.FeedbackViewModel
import com.blankj.utilcode.util.SpanUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import java.io.File
import java.lang.ref.WeakReference
import unnamed.ColorResources
import unnamed.NavHelper
import unnamed.PictureImageEngine
import unnamed.dp
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import unnamed.mediaPickWithPermissionCheck
import unnamed.showToast

class FeedbackFragment :
        BaseFragment<FeedbackViewModel, ViewDataBinding>() {

    /**
     * One adapter instance is shared by the grid, the picker callback, preview and submit, so all
     * of them read and write the same list.
     */
    private val mediaAdapter: FeedbackMediaAdapter by lazy {
        FeedbackMediaAdapter()
    }
    private var content: String = ""

    override fun getLayoutId(): Int = R.layout.feedback_fragment

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<CToolbar>(R.id.toolbar)
        toolbar.setTitle("意见反馈").applyStatusBarPadding().setBackClick {
            // 返回按钮点击事件
            NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) }
        }

        // 设置RecyclerView
        val rvUpload = requireView().findViewById<RecyclerView>(R.id.rvUpload)
        // The vertical divider decoration draws 4dp lines between the three columns.
        rvUpload.layoutManager = GridLayoutManager(
                rvUpload.context,
                3
        )
        rvUpload.isNestedScrollingEnabled = false

        // 添加分割线
        rvUpload.addItemDecoration(
                VerticalDividerItemDecoration.Builder(rvUpload.context)
                        .color(ColorResources.getColor(R.color.black_3d3d3d))
                        .size(4f.dp)
                        .build()
        )

        rvUpload.adapter = mediaAdapter

        // 设置上传相关UI
        val addMediaItem = mediaAdapter.createAddButtonItem()
        // The grid starts with only the add tile, so an empty selection still shows something to
        // tap.
        mediaAdapter.setList(listOf(addMediaItem))

        // 设置问题/意见描述标题
        val tvFeedbackTitle = requireView().findViewById<TextView>(R.id.tvFeedbackTitle)
        // Builds a gray label followed by a red suffix, both set to 15dp converted to pixels; the
        // upload title below uses the same pattern.
        SpanUtils.with(tvFeedbackTitle).append("问题/意见描述")
            .setFontSize(15f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.a_999999)).append("（必填）")
            .setFontSize(15f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.red_dc143c)).create()

        // 设置上传图片或视频标题
        val tvUploadTitle = requireView().findViewById<TextView>(R.id.tvUploadTitle)
        SpanUtils.with(tvUploadTitle).append("上传图片或视频")
            .setFontSize(15f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.a_999999)).append("（选填）")
            .setFontSize(15f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.red_dc143c)).create()

        // The listeners look up views through requireView(), so this call must stay after the view
        // exists.
        setupListeners()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // 媒体点击事件
        mediaAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val item = mediaAdapter.data[position]
            // Id -100L is the same marker the delete handler looks for as the add tile; every
            // other tile opens a preview starting at its adapter position.
            when (item.id) {
                -100L -> {
                    // 添加按钮
                    mediaPickWithPermissionCheck()
                }
                else -> {
                    previewMedia(item,position)
                }
            }
        })

        // 删除按钮点击事件
        mediaAdapter.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    // Removing from a full list (no add tile present) leaves room again, so the
                    // add tile is appended to the end; if it is already there, nothing is added.
                    mediaAdapter.removeAt(position)
                    // 查看是否需要添加添加按钮
                    val hasAddButton = mediaAdapter.data.any { it.id == -100L }
                    if (!hasAddButton) {
                        mediaAdapter.addData(mediaAdapter.createAddButtonItem())
                    }

                    // 更新上传数量显示
                    val tvUploadCount = requireView().findViewById<TextView>(R.id.tvUploadCount)
                    // Shows the selected-media count against the adapter's limit, e.g. "3/9" if
                    // the limit is 9; the count comes from getSelectedMedia rather than the raw
                    // list size.
                    tvUploadCount.text =
                            "${mediaAdapter.getSelectedMedia().size}/${mediaAdapter.getMaxSelectNum()}"
                }
            }
        })

        // 输入框触摸时处理父布局的事件拦截
        val etFeedback = requireView().findViewById<AppCompatEditText>(R.id.etFeedback)
        // Without this, the enclosing layout could take over drags that begin in the multi-line
        // field.
        etFeedback.setOnTouchListener(ParentInterceptTouchListener)

        // 设置EditText文本变化监听器
        val etFeedbackWatch = requireView().findViewById<AppCompatEditText>(R.id.etFeedback)
        etFeedbackWatch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val tvTextCount = requireView().findViewById<TextView>(R.id.tvTextCount)
                // Updates the counter after every edit; a null Editable counts as 0, so the text
                // reads "0/500".
                tvTextCount.text =
                        "${s?.length ?: 0}/500"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 文本改变
            }
        })

        // 提交按钮
        val tvConfirm = requireView().findViewById<TextView>(R.id.tvConfirm)
        // Submit only starts the chain; the content check and the actual commit happen later in
        // uploadFeedback.
        tvConfirm.setDebouncedClick {
            // 提交反馈
            submitFeedback()
        }
    }

    /**
     * 打开相册选择器
     */
    fun openPicker() {
        // Passing the current selection through selectionData reopens the picker with those items
        // already checked, and the result replaces the adapter's list rather than adding to it.
        // Cropping is off and compression is on, so images that come back usually carry a
        // compressPath that submitFeedback prefers.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(PictureImageEngine.createEngine())
                .isWeChatStyle(true)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(requireContext(), R.color.ps_color_9b))
                .maxSelectNum(9)
                .maxVideoSelectNum(9)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .isAndroidQTransform(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .isDisplayOriginalSize(true)
                .isEditorImage(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpeg")
                .setCameraVideoFormat(".mp4")
                .setCameraAudioFormat(".amr")
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(false)
                .isGif(false)
                .isCropDragSmoothToCenter(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .isOpenClickSound(true)
                .selectionData(mediaAdapter.getSelectedMedia())
                .cutOutQuality(80)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .forResult(MediaResultCallback(this))
    }


    /**
     * Holds the fragment only weakly, so a result that arrives after the fragment has been
     * collected is silently dropped.
     */
    class MediaResultCallback(fragment: FeedbackFragment) :
            OnResultCallbackListener<LocalMedia?> {
        private val fragmentRef: WeakReference<FeedbackFragment> = WeakReference(fragment)

        /**
         * Copies the result, or an empty list if it is null, so the add tile can be appended
         * without changing the picker's own list.
         */
        override fun onResult(result: MutableList<LocalMedia?>?) {
            fragmentRef.get()?.let { fragment ->
                val selectedList = mutableListOf<LocalMedia?>()
                selectedList.addAll(result
                        ?: ArrayList())

                // 如果选择数量小于最大数量，添加添加按钮
                if (selectedList.size < fragment.mediaAdapter.getMaxSelectNum()) {
                    // Example: with a limit of 9, returning 4 picks gives 4 media plus the add
                    // tile, while returning 9 picks gives no add tile.
                    selectedList.add(fragment.mediaAdapter.createAddButtonItem())
                }

                // Null entries are dropped here, after the size check above has already counted
                // them.
                fragment.mediaAdapter.setList(selectedList.filterNotNull())
                val tvUploadCount = fragment.requireView().findViewById<TextView>(R.id.tvUploadCount)
                tvUploadCount.text =
                        "${fragment.mediaAdapter.getSelectedMedia().size}/${fragment.mediaAdapter.getMaxSelectNum()}"
            }
        }

        /**
         * Cancelling leaves the adapter's current list and count as they are.
         */
        override fun onCancel() {
            // 取消选择
        }
    }

    /**
     * 预览媒体
     */
    private fun previewMedia(media: LocalMedia,position: Int) {
        // The MIME type picks the preview kind: video and audio open full-screen players on a
        // single file, and anything else opens the image pager.
        val mimeType = PictureMimeType.getMimeType(media.mimeType)
        when (mimeType) {
            // Uses androidQToPath when it is not empty and falls back to path otherwise.
            PictureConfig.TYPE_VIDEO -> // 预览视频
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .externalPictureVideo(if (TextUtils.isEmpty(media.androidQToPath)) media.path else media.androidQToPath)
            // For a content URI path, androidQToPath is played; otherwise the plain path is used.
            PictureConfig.TYPE_AUDIO -> // 预览音频
                PictureSelector.create(this)
                        .externalPictureAudio(if (PictureMimeType.isContent(media.path)) media.androidQToPath else media.path)
            else -> // 预览图片
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 设置相册Activity方向
                        .isNotPreviewDownload(false) // 预览图片长按是否可以下载
                        .imageEngine(PictureImageEngine.createEngine()) // 外部传入图片加载引擎
                        .openExternalPreview(position, mediaAdapter.getSelectedMedia())
        }
    }

    /**
     * 上传反馈内容
     */
    fun uploadFeedback(urls: List<String>) {
        // This is reached from submitFeedback when nothing is selected, or from UploadObserver
        // after files have uploaded. So when media is attached, the empty-description check only
        // runs after the upload finishes.
        val etFeedback = requireView().findViewById<AppCompatEditText>(R.id.etFeedback)
        val content = etFeedback.text.toString()
        if (content.isEmpty()) {
            showToast("问题/意见描述不能为空！")
            return
        }

        // The yes/no choice is sent as 1 when yesRadio is checked and 0 otherwise, including when
        // neither is checked.
        val type = if (requireView().findViewById<RadioButton>(R.id.yesRadio).isChecked) {
            1  // 是
        } else  {
            0  // 否
        }

        // 获取问题或意见类型
        val feedbackType = if (requireView().findViewById<RadioButton>(R.id.crashRadio).isChecked) {
            // The label text of the checked radio is sent as the type; if crashRadio is not
            // checked, featureRadio's label is sent even when it is also unchecked.
            requireView().findViewById<RadioButton>(R.id.crashRadio).text.toString()
        } else {
            requireView().findViewById<RadioButton>(R.id.featureRadio).text.toString()
        }

        // The outcome arrives through submitResult and is handled by SubmitObserver.
        mViewModel.commitFeedback(content, type, feedbackType, urls)
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback() {
        // Only the media items from getSelectedMedia are submitted; the add tile is not included.
        val selectedMedia = mediaAdapter.getSelectedMedia()


        if (selectedMedia.isNotEmpty()) {
            // 有媒体文件需要上传
            val files = selectedMedia.map {
                // Videos use androidQToPath or else realPath. Images use cutPath if cropped but
                // not compressed, compressPath if compressed, and otherwise androidQToPath or
                // realPath. Example: a compressed, uncropped image uploads from compressPath.
                File(
                        if (PictureMimeType.isHasVideo(it.mimeType))
                            if (it.androidQToPath != null) it.androidQToPath else it.realPath
                        else
                            if (it.isCut && !it.isCompressed) it.cutPath
                            else if (it.isCompressed || it.isCut && it.isCompressed) it.compressPath
                            else if (it.androidQToPath != null) it.androidQToPath else it.realPath
                )
            }

            // The upload result comes back through uploadResult to UploadObserver, which continues
            // with uploadFeedback.
            mViewModel.uploadFiles(files)
        } else {
            // With no media, the upload step is skipped and the form is committed with no URLs.
            uploadFeedback(emptyList())
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun initListener() {
        // Both observers are tied to the fragment's lifecycle, so their toasts and navigation only
        // run while it is active.
        mViewModel.uploadResult().observe(this,UploadObserver<Any>(this))
        mViewModel.submitResult().observe(this,SubmitObserver<Any>(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
