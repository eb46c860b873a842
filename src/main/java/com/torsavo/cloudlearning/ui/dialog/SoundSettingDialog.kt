/*
 * Shows two toggles, one for background music and one for button sound, filled from SessionStore
 * when the view is built. Tapping a toggle only flips its checked state on screen. The confirm
 * button is the one place that writes both values back to SessionStore, posts a
 * BackgroundMusicControl event on the default EventBus and dismisses, so closing the dialog any
 * other way leaves the stored settings as they were.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import org.greenrobot.eventbus.EventBus
import unnamed.SessionStore

class SoundSettingDialog : BaseDialogFragment<String>() {
    override fun getLayoutId(): Int = R.layout.dialog_sound_fragment

    /**
     * Reads the stored values once per view creation, so the toggles open showing the current
     * settings rather than the layout defaults.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<CheckedTextView>(R.id.ctBackgroundMusic).isChecked =
            SessionStore.isBackgroundMusicOn()
        requireView().findViewById<CheckedTextView>(R.id.ctButtonSound).isChecked =
            SessionStore.isButtonSoundOn()

        // This only flips the toggle on screen; nothing is saved until confirm is pressed.
        requireView().findViewById<CheckedTextView>(R.id.ctBackgroundMusic).setDebouncedClick {
            requireView().findViewById<CheckedTextView>(R.id.ctBackgroundMusic).isChecked =
                !requireView().findViewById<CheckedTextView>(R.id.ctBackgroundMusic).isChecked
        }
        requireView().findViewById<CheckedTextView>(R.id.ctButtonSound).setDebouncedClick {
            requireView().findViewById<CheckedTextView>(R.id.ctButtonSound).isChecked =
                !requireView().findViewById<CheckedTextView>(R.id.ctButtonSound).isChecked
        }

        requireView().findViewById<TextView>(R.id.tvConfirm).setDebouncedClick {

            //设置按钮音效
            SessionStore
                .setButtonSound(requireView().findViewById<CheckedTextView>(R.id.ctButtonSound).isChecked)

            //设置背景音乐
            SessionStore
                .setBackgroundMusic(requireView().findViewById<CheckedTextView>(R.id.ctBackgroundMusic).isChecked)

            // The event follows the final toggle state and is posted on every confirm, even when
            // the music setting did not change: 0 when on, 2 when off.
            if (requireView().findViewById<CheckedTextView>(R.id.ctBackgroundMusic).isChecked) {
                // 开启背景音乐
                EventBus.getDefault().post(BackgroundMusicControl(0))
            } else {
                // 关闭背景音乐
                EventBus.getDefault().post(BackgroundMusicControl(2))
            }
            dismiss()
        }
    }


    /**
     * The window exists only after the dialog is created, so its size and gravity are set here;
     * wrap_content lets the layout decide the dialog's size.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        //设置dialog居中
    }

    /**
     * setStyle has to run before the dialog is built, which is why it is called in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //dialog主题
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
    }
}
