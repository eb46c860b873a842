/*
 * Shows the result of the New Year dance challenge. initView wires the buttons and asks the view
 * model for the result. ResultObserver receives each ResultState; on success it passes the result
 * to ChallengeCalendar and then to showResult, which fills the rating, avatar, headline and
 * coloured description and adds the partner fragment. Tapping tvNext loads the user's avatar as a
 * bitmap. That bitmap goes to showShareDialog, which builds a share image from values read back
 * from the same ChallengeCalendar.
 */
package com.torsavo.cloudlearning.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.ActivityResultShareViewBuilder
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResult
import com.torsavo.cloudlearning.ui.dialog.ShareActivityDialog
import com.blankj.utilcode.util.SpanUtils
import com.xiaojinzi.component.anno.RouterAnno
import per.wsj.library.AndRatingBar
import unnamed.ChallengeCalendar
import com.torsavo.cloudlearning.app.ext.expandTouchArea
import unnamed.ColorResources
import com.blankj.utilcode.util.FragmentUtils
import unnamed.ImageLoader
import com.blankj.utilcode.util.ImageUtils
import unnamed.ResultState
import unnamed.SessionStore
import unnamed.ShareHelper
import unnamed.dp
import unnamed.parseState
import unnamed.gone
import unnamed.visible
import unnamed.showToast

@RouterAnno(hostAndPath = "app/ChallengeResultActivity")
class ChallengeResultActivity : BaseActivity<ChallengeResultViewModel, ViewDataBinding>() {


    /**
     * Both helpers only forward to the given activity instance; ResultObserver and the
     * image-loading callbacks in setupViews call through them.
     */
    companion object {
        fun dispatchResult(
            context: ChallengeResultActivity, it: NewYearActivityResult
        ) {

            context.showResult(it)

        }

        fun dispatchBitmap(context: ChallengeResultActivity, value: Bitmap) {

            context.showShareDialog(value)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_challenge_result
    override fun initListener() {
        // Binding to this activity as lifecycle owner means states are delivered only while it is
        // active, and the observer is removed when it is destroyed.
        mViewModel.resultLiveData.observe(this, ResultObserver(this))
    }

    /**
     * Only an onSuccess handler is given, so any other state is left to parseState's own handling.
     * On success the result is stored in ChallengeCalendar before the views are filled.
     */
    class ResultObserver(val context: ChallengeResultActivity) : Observer<ResultState<NewYearActivityResult>> {
        override fun onChanged(it: ResultState<NewYearActivityResult>) {
            context.parseState(
                it,
                onSuccess = {

                    ChallengeCalendar.setResult(it)
                    dispatchResult(context, it)

                }
            )
        }
    }

    /**
     * Views are wired before the request starts, so back and share already respond while the
     * result is loading.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        mViewModel.loadNewYearResult()
    }


    /**
     * Fills the result screen from one NewYearActivityResult. The two branches differ only in the
     * top image, the avatar frame's visibility, the headline prefix and the description text. The
     * rating bar is set to indicator mode so it only displays level as stars.
     */
    fun showResult(result: NewYearActivityResult) {
        findViewById<AndRatingBar>(R.id.rbLevel).setIsIndicator(true)
        findViewById<AndRatingBar>(R.id.rbLevel).setRating(result.level.toFloat())



        // Only the value 1 counts as success; 0 and any other value take the failure branch.
        if (result.isChallenge == 1) {
            // 挑战成功
            (findViewById<ImageView>(R.id.ivNewYearResultTop))!!.setImageResource(R.mipmap.result_start)
            val ivAvatarFrame: ImageView = findViewById(R.id.ivAvatarFrame)
            ivAvatarFrame.visible()

            // If no user info is stored, the headline and avatar keep whatever the layout shows.
            val user = SessionStore.getUserInfo()
            user?.let {

                (findViewById<TextView>(R.id.tvLevel))!!.text = ("恭喜" + it.getFixUserName() + "获得："
                        + ChallengeCalendar.getLevelTitle())
                // icon_head serves as the fallback image when headUrl cannot be shown.
                ImageLoader.load(
                    this,
                    findViewById<ImageView>(R.id.ivAvatar)!!,
                    it.headUrl,
                    R.drawable.icon_head
                )
            }


            // Each setForegroundColor colours the segment appended just before it, so the numbers
            // get the accent colour and the text around them stays dark. For example, a
            // challengeDay of 7 is appended as " 7 " with spaces for padding.
            SpanUtils.with(findViewById<TextView>(R.id.tvDes))
                .append("这个热闹春节，你勇敢开启为期")
                .setForegroundColor(ColorResources.getColor(R.color.color_black_252525))
                .append(" " + result.challengeDay + " ").setForegroundColor(ColorResources.getColor(R.color.color_31DFA1))
                .append("天的街舞冒险。在").setForegroundColor(ColorResources.getColor(R.color.color_black_252525))
                .append(" " + result.challengeMinute + " ").setForegroundColor(ColorResources.getColor(R.color.color_31DFA1))
                .append("分钟的冒险里，你化身小超人，冲破阻碍，成功完成挑战 ！")
                .setForegroundColor(ColorResources.getColor(R.color.color_black_252525))
                .create()

        } else {
            // 挑战失败了
            (findViewById<ImageView>(R.id.ivNewYearResultTop))!!.setImageResource(R.mipmap.result_end)

            val ivAvatarFrame: ImageView = findViewById(R.id.ivAvatarFrame)
            // Both branches set the frame's visibility explicitly, so a later call with the other
            // outcome cannot leave a stale frame visible.
            ivAvatarFrame.gone()

            val user = SessionStore.getUserInfo()
            user?.let {
                (findViewById<TextView>(R.id.tvLevel))!!.text = ""+it.getFixUserName() + "获得：" +
                        ChallengeCalendar.getLevelTitle()
                ImageLoader.load(
                    this,
                    findViewById<ImageView>(R.id.ivAvatar)!!,
                    it.headUrl,
                    R.drawable.icon_head
                )
            }

            // Same span pattern as the success branch, with the same accent colour for day and
            // minute counts.
            SpanUtils.with(findViewById<TextView>(R.id.tvDes))
                .append("宝贝，这次挑战中，咱们相伴")
                .setForegroundColor(ColorResources.getColor(R.color.color_black_252525))
                .append(" " + result.challengeDay + " ").setForegroundColor(ColorResources.getColor(R.color.color_31DFA1))
                .append("天、").setForegroundColor(ColorResources.getColor(R.color.color_black_252525))
                .append(" " + result.challengeMinute + " ").setForegroundColor(ColorResources.getColor(R.color.color_31DFA1))
                .append("分钟。你每次跳舞都满是热爱，这次虽有点遗憾，别灰心，下次准行！")
                .setForegroundColor(ColorResources.getColor(R.color.color_black_252525))
                .create()


        }


        // Hyphens become dots for display; this range matches the one ChallengeResultViewModel
        // sends with the request.
        val startDate= "2025-01-20".replace("-",".",false)
        val endDate= "2025-02-12".replace("-",".",false)

        (findViewById<TextView>(R.id.tvDate))!!.text = "挑战日期：$startDate-$endDate"

        // Runs on every showResult call, but the partner fragment is only added when none exists
        // under the same tag.
        if (supportFragmentManager.findFragmentByTag("ChallengePartnerFragment") == null) FragmentUtils.add(
            supportFragmentManager,
            ChallengePartnerFragment(),
            R.id.flPartner,
            "ChallengePartnerFragment"
        )

    }


    /**
     * The back icon gets a 20dp larger touch area, and both buttons use debounced clicks so rapid
     * taps do not fire twice.
     */
    fun setupViews() {
        findViewById<ImageView>(R.id.ivBack).expandTouchArea(
            20f.dp
        )

        findViewById<ImageView>(R.id.ivBack).setDebouncedClick(click = {
            finish()
        })

        // Whichever callback ImageLoader invokes ends in dispatchBitmap: one passes the loaded
        // bitmap, the other first converts a drawable. A missing headUrl is passed through as
        // null.
        findViewById<TextView>(R.id.tvNext).setDebouncedClick(click = {
            ImageLoader.loadBitmap(
                this,
                SessionStore.getUserInfo()?.headUrl,
                R.drawable.icon_head,
                placeholder = R.drawable.icon_head,
                resourceDeal = { resource, _ ->
                    dispatchBitmap(this, resource)
                },
                drawableDeal = {
                    val source = ImageUtils.drawable2Bitmap(it)
                    dispatchBitmap(this, source)
                }
            )



        })



    }

    /**
     * Reads the day count, minutes and level from ChallengeCalendar, renders them with the avatar
     * into one share image, and offers that image to share or save.
     */
    fun showShareDialog(bitmap: Bitmap) {

        val days = ChallengeCalendar.getDayCount()
        val duration = ChallengeCalendar.getChallengeMinute()
        val level = ChallengeCalendar.getLevel()
        val levelTitle = ChallengeCalendar.getLevelTitle()
        // The builder renders its view into a single Bitmap. Both dialog actions use this same
        // finalBitmap.
        val finalBitmap = ActivityResultShareViewBuilder(this)
            .setDays(days)
            .setDuration(duration)
            .setLevel(level, levelTitle)
            .setAvatar(bitmap)
            .toBitmap()

        val fragment =
            ShareActivityDialog()
                .apply {
                    // The full share image is handed to the dialog, not put in its arguments,
                    // where it would outgrow the saved state.
                    this.bitmap = finalBitmap
                }
                .onDialogResult { dialog, index, data ->
                    when (index) {
                        // Index 0 hands the image to ShareHelper.
                        0 -> {

                            ShareHelper.shareBitmap(finalBitmap)

                        }

                        1 -> {
                            // Index 1 writes the image to the album as JPEG and then shows the
                            // confirmation toast.
                            ImageUtils.save2Album(
                                finalBitmap,
                                Bitmap.CompressFormat.JPEG,
                                true
                            )
                            showToast(
                                "保存成功"
                            )
                        }
                    }
                    // The dialog is dismissed after every result, including indexes other than 0
                    // and 1.
                    dialog.dismiss()

                }

        fragment.show(supportFragmentManager, "ShareActivityDialog")
    }

}
