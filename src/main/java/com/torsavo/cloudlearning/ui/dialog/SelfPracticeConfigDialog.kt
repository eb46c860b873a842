/*
 * Bottom dialog that lets the user pick one of four practice modes for the resource passed in its
 * arguments. It then either hands a practice config back to the caller or opens a video player.
 * initViews reads the resource, wires the listeners, seeds both counters and starts the confirm
 * animation. The choices live only in the views and are read back when confirm is pressed. The
 * four mode rows behave as one single-choice group through selectExclusiveCheckBox, and
 * submitCurrentMode turns whichever box is checked into its outcome; if the needed video path is
 * missing, it shows a toast and the dialog stays open.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.expandTouchArea
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.CounterView
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.data.model.bean.ResourceBean
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeConfig
import com.airbnb.lottie.LottieAnimationView
import unnamed.EnvManager
import unnamed.dp
import unnamed.forwardActivity
import unnamed.showToast

/**
 * The type argument is the data sent with each result, and only modes 0 and 1 send a
 * SelfPracticeConfig.
 */
class SelfPracticeConfigDialog : BaseDialogFragment<SelfPracticeConfig>() {

    /**
     * This is replaced in initViews from the "data" argument. If that argument is absent, the
     * empty default leaves every path null, so any submit ends in the no-resource toast.
     */
    private var resourceBean: ResourceBean = ResourceBean()
    //按钮动画
    private val confirmLottie: CommonLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lvConfirm))
            .observe(viewLifecycleOwner)
            .load("confirm_button.json")
    }

    override fun getLayoutId(): Int = R.layout.dialog_self_practice_config

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        resourceBean = arguments?.getParcelable("data") ?: ResourceBean()
        setupListeners()
        // Both counters start at 3, which is the cycleCount modes 0 and 1 report unless the user
        // taps plus or minus.
        requireView().findViewById<CounterView>(R.id.beatCounterView).count = 3
        requireView().findViewById<CounterView>(R.id.musicCounterView).count = 3

        confirmLottie.play()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog spans the full width with content height and sits at the bottom, and a tap
        // outside cancels it.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in initViews.
        setStyle(STYLE_NO_FRAME, R.style.bottom_Dialog)
    }

    private fun setupListeners() {
        // 1.复选框互斥逻辑
        val cbList = listOf(
            requireView().findViewById<CheckBox>(R.id.cbBeet),
            requireView().findViewById<CheckBox>(R.id.cbMusic),
            requireView().findViewById<CheckBox>(R.id.cbPlayBeat),
            requireView().findViewById<CheckBox>(R.id.cbPlayMusic)
        )

        // 设置点击事件 - 点击整行切换对应复选框
        requireView().findViewById<ConstraintLayout>(R.id.clFollowBeat).setDebouncedClick {
            // Each row passes its own box to selectExclusiveCheckBox, so the four boxes act as a
            // radio group that can also be cleared to no choice.
            selectExclusiveCheckBox(cbList, requireView().findViewById(R.id.cbBeet))
        }

        requireView().findViewById<ConstraintLayout>(R.id.clFollowMusic).setDebouncedClick {
            selectExclusiveCheckBox(cbList, requireView().findViewById(R.id.cbMusic))
        }

        requireView().findViewById<ConstraintLayout>(R.id.clPlayBeat).setDebouncedClick {
            selectExclusiveCheckBox(
                cbList,
                requireView().findViewById<CheckBox>(R.id.cbPlayBeat)
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.clPlayMusic).setDebouncedClick {
            selectExclusiveCheckBox(
                cbList,
                requireView().findViewById<CheckBox>(R.id.cbPlayMusic)
            )
        }
        // 1.1 加减运算
        requireView().findViewById<ImageView>(R.id.ivBeatSub).setDebouncedClick {
            // Nothing here clamps the count, and the value is read back as cycleCount only at
            // submit.
            requireView().findViewById<CounterView>(R.id.beatCounterView).decrease()
        }
        requireView().findViewById<ImageView>(R.id.ivBeatPlus).setDebouncedClick {
            requireView().findViewById<CounterView>(R.id.beatCounterView).increase()
        }

        requireView().findViewById<ImageView>(R.id.ivMusicSub).setDebouncedClick {
            requireView().findViewById<CounterView>(R.id.musicCounterView).decrease()
        }

        requireView().findViewById<ImageView>(R.id.ivMusicPlus).setDebouncedClick {
            requireView().findViewById<CounterView>(R.id.musicCounterView).increase()
        }

        // 2.同步镜像按钮点击事件
        requireView().findViewById<CheckedTextView>(R.id.ctBeat).expandTouchArea(15f.dp)
            ?.setDebouncedClick {
                // A click is handled only if expandTouchArea returned a view. The toggled state is
                // read at submit as reverseMirror for mode 0 (ctMusic serves mode 1), and the play
                // modes ignore it.
                val checkedTextView = requireView().findViewById<CheckedTextView>(R.id.ctBeat)
                checkedTextView.isChecked = !checkedTextView.isChecked
            }
        requireView().findViewById<CheckedTextView>(R.id.ctMusic).expandTouchArea(15f.dp)
            ?.setDebouncedClick {
                val checkedTextView = requireView().findViewById<CheckedTextView>(R.id.ctMusic)
                checkedTextView.isChecked = !checkedTextView.isChecked
            }

        // 3.确认按钮点击事件
        requireView().findViewById<LottieAnimationView>(R.id.lvConfirm).setDebouncedClick(soundRes = R.raw.sound_click_confirm) {
            // All checks happen in submitCurrentMode, and that method decides whether the dialog
            // closes.
            submitCurrentMode()
        }

        requireView().findViewById<ImageView>(R.id.ivClose).setDebouncedClick {
            // Closing with this button sends no result to dialogListener.
            dismiss()
        }
    }

    /**
     * 提交当前选中模式
     */
    private fun submitCurrentMode() {
        // The first checked box wins, in the order cbBeet, cbMusic, cbPlayBeat, cbPlayMusic. With
        // nothing checked, the method falls through to the "choose a mode" toast.
        val tabMode: Int
        val cycleCount: Int
        val reverseMirror: Boolean
        val url: String
        if (requireView().findViewById<CheckBox>(R.id.cbBeet).isChecked) {
            tabMode = 0
            cycleCount = requireView().findViewById<CounterView>(R.id.beatCounterView).count
            reverseMirror = requireView().findViewById<CheckedTextView>(R.id.ctBeat).isChecked
            // A null path becomes an empty string so the isEmpty check below catches it. The
            // stored path is sent as is, without the base URL that the play modes add.
            url = resourceBean.practiceBeatVideoPath ?: ""
            val config = SelfPracticeConfig(
                resourceBean.id ?: "",
                resourceBean.knowledgeId ?: "",
                "",
                cycleCount,
                url,
                reverseMirror
            )
            // The dialog stays open with a toast and sends no result when this mode has no video
            // configured.
            if (config.url.isEmpty()) {
                showToast("未配置相应资源！")
                return
            }
            // result carries the mode number (0 here, 1 for music) and data carries the config.
            // The dialog is dismissed even when no listener is set.
            dialogListener?.onResult(
                result = tabMode,
                data = config
            )
            dismiss()
        } else if (requireView().findViewById<CheckBox>(R.id.cbMusic).isChecked) {
            tabMode = 1
            cycleCount = requireView().findViewById<CounterView>(R.id.musicCounterView).count
            reverseMirror = requireView().findViewById<CheckedTextView>(R.id.ctMusic).isChecked
            url = resourceBean.practiceMusicVideoPath ?: ""
            val config = SelfPracticeConfig(
                resourceBean.id ?: "",
                resourceBean.knowledgeId ?: "",
                "",
                cycleCount,
                url,
                reverseMirror
            )
            if (config.url.isEmpty()) {
                showToast("未配置相应资源！")
                return
            }
            dialogListener?.onResult(
                result = tabMode,
                data = config
            )
            dismiss()
        } else if (requireView().findViewById<CheckBox>(R.id.cbPlayBeat).isChecked) {
            // isNullOrEmpty treats a null path and an empty path the same way, so either one shows
            // the toast.
            if (resourceBean.practiceBeatVideoPath.isNullOrEmpty()) {
                showToast("未配置相应资源！")
                return
            }
            // The play modes build an absolute address by joining the base URL and the stored path
            // with nothing inserted between them.
            url = "${EnvManager.webBaseUrl()}${resourceBean.practiceBeatVideoPath}"
            forwardActivity(
                "app/PortraitVideoActivity",
                bundleOf("playerVo" to PlayerVo(url.toUri(), true, 0))
            ) {
                // Dismissal is passed to forwardActivity as its trailing lambda. No result goes to
                // dialogListener for the play modes.
                dismiss()
            }
        } else if (requireView().findViewById<CheckBox>(R.id.cbPlayMusic).isChecked) {
            if (resourceBean.practiceMusicVideoPath.isNullOrEmpty()) {
                showToast("未配置相应资源！")
                return
            }
            // This works like the beat play mode but uses the music path.
            url = "${EnvManager.webBaseUrl()}${resourceBean.practiceMusicVideoPath}"
            forwardActivity(
                "app/PortraitVideoActivity",
                bundleOf("playerVo" to PlayerVo(url.toUri(), true, 0))
            ) {
                dismiss()
            }
        } else {
            // This branch runs when every box is unchecked, for example after the selected row has
            // been tapped a second time.
            showToast("请先选择一个模式")
        }
    }

    /**
     * 单选模式
     */
    private fun selectExclusiveCheckBox(list: List<CheckBox>, selected: CheckBox) {
        // For example, with cbBeet checked, tapping the music row sets cbBeet to false and cbMusic
        // to true. Tapping that row again sets cbMusic to false and leaves nothing selected.
        list.forEachIndexed { _, box ->
            if (box == selected) {
                box.isChecked = !box.isChecked
            } else {
                box.isChecked = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
