/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday and gender. What is
 * displayed is read from SessionStore by bindUserInfo. initView wires each row to one of three
 * things: navigation, a picker, or an update request on RequestUserInfoViewModel. createObserver
 * handles the responses: each successful one is written back into SessionStore, and then the whole
 * screen is redrawn from it. Avatar changes first pass through PermissionHelper, with chooseAvatar
 * and showPermissionDenied as public entry points and onRequestPermissionsResult forwarding the
 * system's answer.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.viewmodel.request.RequestUserInfoViewModel
import com.torsavo.cloudlearning.viewmodel.state.UserInfoViewModel
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_user_info.*
import unnamed.StatisticsManager
import com.torsavo.cloudlearning.app.ext.resetClick
import unnamed.ColorResources
import com.blankj.utilcode.util.TimeUtils
import unnamed.PictureImageEngine
import unnamed.ImageLoader
import unnamed.Logger
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import permissions.dispatcher.PermissionUtils
import unnamed.PermissionHelper
import unnamed.SessionStore
import com.bigkoo.pickerview.builder.TimePickerBuilder
import unnamed.NavHelper
import unnamed.parseState
import unnamed.showToast

class UserInfoFragment : BaseFragment<UserInfoViewModel, ViewDataBinding>() {

    /**
     * Network-side ViewModel scoped to this fragment, separate from the UserInfoViewModel given as
     * the base class type argument.
     */
    private val requestViewModel by viewModels<RequestUserInfoViewModel>()

    override fun getLayoutId() = R.layout.fragment_user_info

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setTitle("基本信息").applyStatusBarPadding().setBackClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) }
        }
        // The explanation toast appears only when at least one of the three permissions is
        // missing, but the permission request below runs on every tap.
        ivAvatar.setDebouncedClick {
            // 未授权时先说明权限用途
            if (!PermissionUtils.hasSelfPermissions(
                    activity,
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
                )
            ) {
                showToast("相机、储存权限使用说明：\n用于上传头像等场景。")
            }
            // The fragment itself is handed over, and the outcome returns through
            // onRequestPermissionsResult.
            PermissionHelper.requestPermission(this)
        }
        clName.setDebouncedClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigate(it, R.id.action_userInfoFragment_to_editNicknameFragment) }
        }
        clBirthday.setDebouncedClick { showBirthdayPicker() }
        // The check state changes before the request is sent, so if the request fails the boxes
        // keep showing the tapped choice.
        ctBoy.setDebouncedClick {
            bindGender(1)
            requestViewModel.updateGender(gender = 1)
        }
        ctGirl.setDebouncedClick {
            bindGender(0)
            requestViewModel.updateGender(gender = 0)
        }
    }

    override fun createObserver() {
        // A failure only toasts errorMsg; SessionStore and the views stay as they were.
        requestViewModel.userInfoState.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                SessionStore.setUserInfo(it)
                bindUserInfo()
            }, {
                showToast(it.errorMsg)
            })
        })
        // Same success path as userInfoState, plus a confirmation toast and a tracking event; it
        // fires after uploadAvatar in chooseAvatar's result callback.
        requestViewModel.avatarUploadState.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                SessionStore.setUserInfo(it)
                bindUserInfo()
                showToast("头像上传成功", R.mipmap.ic_toast_success)
                StatisticsManager.trackEventDirect("Learning_UploadAvatar", mutableMapOf(), "")
            }, {
                showToast(it.errorMsg)
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets PermissionHelper act on grantResults for this fragment's request codes.
        PermissionHelper.onPermissionResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume keeps the screen in step with SessionStore after returning
        // from the nickname screen or the gallery.
        bindUserInfo()
    }

    fun chooseAvatar() {
        // Both avatar outcomes, chooseAvatar and showPermissionDenied, start with resetClick.
        resetClick()
        StatisticsManager.trackEventDirect("Learning_ClickOnAvatar", mutableMapOf(), "")

        // The gallery allows a single PNG or JPEG image, crops it to a square (aspect ratio 1:1),
        // and applies crop and compression quality 30.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .queryMimeTypeConditions(
                "image/png",
                "image/jpeg",
                "image/jpg"
            )
            .imageEngine(PictureImageEngine.createEngine())
            .isWeChatStyle(true).minSelectNum(1).imageSpanCount(4)
            .isPreviewImage(true).isMaxSelectEnabledMask(true)
            .selectionMode(PictureConfig.SINGLE)
            .setCaptureLoadingColor(ContextCompat.getColor(requireContext(), R.color.md_blue_800))
            .isCompress(true).compressQuality(30)
            .isEnableCrop(true).cutOutQuality(30)
            .withAspectRatio(1, 1).freeStyleCropMode(1)
            .rotateEnabled(false).scaleEnabled(false).isCropDragSmoothToCenter(false).showCropFrame(true)
            .showCropGrid(true).circleDimmedLayer(false).isOriginalImageControl(false).isDisplayOriginalSize(true)
            .minimumCompressSize(100)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                    ToastUtils.showShort("取消")
                }

                override fun onResult(result: MutableList<LocalMedia>?) {
                    // A null or empty selection is dropped silently, so nothing is uploaded.
                    if (result.isNullOrEmpty()) return
                    val localMedia = result[0]
                    Logger.i(
                        """localMedia--->: 
                        |path: ${localMedia.path} 
                        |realPath: ${localMedia.realPath} 
                        |cutPath: ${localMedia.cutPath}""".trimMargin()
                    )

                    // 优先上传压缩后的文件，没有则上传裁剪后的文件
                    val path = if (TextUtils.isEmpty(localMedia.compressPath)) {
                        localMedia.cutPath
                    } else {
                        localMedia.compressPath
                    }
                    // No view changes here; the new avatar appears only once avatarUploadState
                    // reports success.
                    requestViewModel.uploadAvatar(path)
                }
            })
    }

    fun showPermissionDenied() {
        resetClick()
        showToast("没有权限！")
    }

    private fun showBirthdayPicker() {
        // Used both as the initially selected date and, separately from toCalendar, as "now".
        val currentCalendar = Calendar.getInstance()//现在当前日期
        val oldCalendar = Calendar.getInstance()//设置开始日期范围，年~
        // Kotlin's indexed set maps to Calendar.set(2000, JANUARY, 1), so the earliest selectable
        // day is 2000-01-01, with the time of day left at the current time.
        oldCalendar[2000, Calendar.JANUARY] = 1
        //  2000年1月1日
        // 结束日期：今天
        val toCalendar = Calendar.getInstance()
        val builder =
            TimePickerBuilder(requireContext(), object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                    // For example, 5 March 2001 becomes "2001-03-05"; the birthday text updates
                    // only after userInfoState returns the saved info.
                    val birthday = TimeUtils.date2String(date, "yyyy-MM-dd")
                    requestViewModel.updateBirthday(birthday)
                }
            })
                .setRangeDate(oldCalendar, toCalendar)
                .setDate(currentCalendar)//设置当前选中时间
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(ColorResources.getColor(R.color.nl_color_main))
                .setCancelColor(ColorResources.getColor(R.color.md_grey_800))
                .setBgColor(Color.BLACK)
                .setSubmitText("确定").setTitleText("选择日期").setTitleSize(16)
                .setTitleColor(Color.WHITE).setTextColorCenter(Color.WHITE)
                .setTextColorOut(Color.WHITE).setDividerColor(ColorResources.getColor(R.color.md_white_10))
        // A new picker is built each time the row is tapped; nothing keeps a reference to it.
        val pickerView = builder.build()
        pickerView.show()
    }

    private fun bindUserInfo() {
        val userInfo = SessionStore.getUserInfo()
        // With no user info stored, every view keeps whatever it showed before.
        userInfo?.apply {
            bindGender(gender)
            tvName.text = getFixUserName()
            tvBirthday.text = birthday
            ImageLoader.load(
                requireContext(),
                ivAvatar,
                headUrl,
                R.drawable.logo
            )
        }
    }

    /**
     * Any value other than 1, not only 0, checks the girl box, so exactly one of the two boxes
     * ends up checked.
     */
    private fun bindGender(gender: Int) {
        if (gender == 1) {
            ctBoy.isChecked = true
            ctGirl.isChecked = false
        } else {
            ctBoy.isChecked = false
            ctGirl.isChecked = true
        }
    }

    override fun onRetry() {
        super.onRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
