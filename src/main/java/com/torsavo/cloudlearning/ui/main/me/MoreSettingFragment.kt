/*
 * Builds the "more settings" screen by wiring debounced clicks on its rows. The rows navigate to
 * account closing, mobile validation or web pages for the legal texts. Another row shows a
 * sound-setting dialog, and one posts an update-check request to the shared event view model. The
 * screen also shows the masked mobile number and the app version. Page enter and exit are reported
 * to StatisticsManager on every resume and pause.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.data.model.bean.CheckUpdate
import com.torsavo.cloudlearning.ui.dialog.SoundSettingDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.AppUtils
import unnamed.EnvManager
import unnamed.NavHelper
import unnamed.SessionStore
import unnamed.SettingDirections
import unnamed.StatisticsManager
import unnamed.WebFragmentDirections

class MoreSettingFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_more_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar's back click pops this screen off the navigation stack if a controller is
        // found.
        requireView().findViewById<CToolbar>(R.id.toolbar)!!.setTitle("更多设置").applyStatusBarPadding()
            .setBackClick {
                NavHelper.findNavController(this)?.let { nav ->
                    NavHelper.navigateUp(nav)
                }

            }
        // 直接使用ID获取View并添加点击事件
        requireView().findViewById<TextView>(R.id.tvCloseAccount).setDebouncedClick {
            NavHelper.findNavController(this)?.let { nav ->
                NavHelper.navigate(
                    nav,
                    SettingDirections.toCloseAccount()
                )
            }
        }

        requireView().findViewById<TextView>(R.id.tvSoundSetting).setDebouncedClick {
            // The click is recorded before the dialog opens, with an empty property map and this
            // page's name.
            StatisticsManager.trackEventDirect(
                "more_setting_sound_effect_button_click",
                mutableMapOf<String,Any?>(),
                "page_more_settings"
            )
            childFragmentManager.let {
                // The dialog is hosted by the child fragment manager under a fixed tag, so it
                // belongs to this fragment.
                val dialog = SoundSettingDialog()
                dialog.show(it, "SoundSettingDialog")
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.modifyMobileLayout).setDebouncedClick {
            StatisticsManager.trackEventDirect(
                "more_settings_change_tel_button_click",
                mutableMapOf<String,Any?>(),
                "page_more_settings"
            )
            // This navigates by destination id rather than a generated action, opening the SMS
            // validation step that precedes a mobile change.
            NavHelper.findNavController(this)?.let { nav ->
                NavHelper.navigate(
                    nav,
                    R.id.mobileValidateFragment
                )
            }
        }

        requireView().findViewById<TextView>(R.id.tvUserAgreement).setDebouncedClick {
            NavHelper.findNavController(this@MoreSettingFragment)?.let { nav ->
                NavHelper.navigate(
                    nav,
                    WebFragmentDirections.actionToWebFragment2(EnvManager.webBaseUrl() + "user-agreement", "用户协议")
                )
            }
        }
        
        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).setDebouncedClick {
            NavHelper.findNavController(this@MoreSettingFragment)?.let { nav ->
                NavHelper.navigate(
                    nav,
                    WebFragmentDirections.actionToWebFragment2(EnvManager.webBaseUrl() + "privacy-agreement", "隐私政策")
                )
            }
        }
        
        requireView().findViewById<TextView>(R.id.tvChildPrivacyPolicy).setDebouncedClick {
            NavHelper.findNavController(this@MoreSettingFragment)?.let { nav ->
                NavHelper.navigate(
                    nav,
                    WebFragmentDirections.actionToWebFragment2(EnvManager.webBaseUrl() + "children-privacy", "儿童隐私保护政策")
                )
            }
        }

        requireView().findViewById<TextView>(R.id.tvUpdate).setDebouncedClick {
            // Posting a CheckUpdate to the shared eventViewModel leaves the update check to
            // whichever observer handles that LiveData. postValue can be called from any thread.
            eventViewModel.checkUpdateLiveData.postValue(CheckUpdate())
        }
        // This shows the stored mobile in masked form, the same value the validation screen uses
        // in its tip.
        requireView().findViewById<TextView>(R.id.mobileTv).setText(
            SessionStore.getMaskedMobile()
        )
        // The version name is prefixed with "v", so "1.2.0" displays as "v1.2.0".
        requireView().findViewById<TextView>(R.id.tvVersion).setText("v${AppUtils.getAppVersionName()}")

    }



    /**
     * The exit event pairs with the enter event in onResume. Because both run on pause and resume,
     * returning from a child screen or dialog counts as a new visit.
     */
    override fun onPause() {
        super.onPause()
        StatisticsManager.trackPageExit("page_more_settings")
    }

    override fun onResume() {
        super.onResume()
        StatisticsManager.trackPageEnter("page_more_settings")
    }
}
