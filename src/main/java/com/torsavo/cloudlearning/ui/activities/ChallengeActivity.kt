/*
 * Shows a challenge screen with a day count against a 15-day goal, milestones at 3, 9 and 15 days,
 * today's practice minutes against a 10-minute goal, a month list and a partner fragment. initView
 * sets up the list and click handlers, then calls refreshProgress, which reads ChallengeCalendar
 * to fill the texts, both progress bars and the milestone icons. Tapping an unlocked milestone or
 * the daily gift goes through showIntegralAnimation, which plays a sound and a points animation,
 * asks the view model for the reward and retires that marker. Once 10 minutes are reached, the
 * next button loads the user's avatar and builds a share image for ShareActivityDialog; before
 * that it just closes the screen.
 */
package com.torsavo.cloudlearning.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.ActivityTodayShareViewBuilder
import com.torsavo.cloudlearning.data.model.bean.LevelIntegralReward
import com.torsavo.cloudlearning.ui.adapter.ChallengeMonthAdapter
import com.torsavo.cloudlearning.ui.dialog.ShareActivityDialog
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.xiaojinzi.component.anno.RouterAnno
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_challenge.*
import unnamed.ImageLoader
import unnamed.ChallengeCalendar
import unnamed.ColorResources
import com.blankj.utilcode.util.FragmentUtils
import unnamed.SessionStore
import unnamed.ShareHelper
import unnamed.dp
import unnamed.gone
import com.torsavo.cloudlearning.app.ext.expandTouchArea
import unnamed.showToast

/**
 * 新年挑战页面
 */
@RouterAnno(
    hostAndPath = "app/ChallengeActivity"
)
@Suppress("DEPRECATION")
class ChallengeActivity : BaseActivity<ChallengeViewModel, ViewDataBinding>() {
    /**
     * Filled once in initView from mViewModel.getMonthInfos().
     */
    private val monthAdapter by lazy { ChallengeMonthAdapter() }
    /**
     * Plays the gift sound in showIntegralAnimation and is released in onDestroy.
     */
    private val audioPlayer by lazy { CommonAudioPlayer() }

    /**
     * Marker for the 3-day milestone, created on first access. updateRewardIcons plays it when the
     * milestone is reached but level1Reward is false, and showIntegralAnimation(1) destroys it.
     */
    private val target3Animation by lazy {
        CommonLottie(lottieTarget3)
            .observe(this)
            .load("new_year_activity_diamond.json")
    }

    /**
     * Same role as target3Animation for the 9-day milestone, tied to level2Reward and level 2.
     */
    private val target9Animation by lazy {
        CommonLottie(lottieTarget9)
            .observe(this)
            .load("new_year_activity_diamond.json")
    }

    /**
     * Same role for the 15-day milestone, tied to level3Reward and level 3.
     */
    private val target15Animation by lazy {
        CommonLottie(lottieTarget15)
            .observe(this)
            .load("new_year_activity_diamond.json")
    }

    /**
     * Played by refreshProgress only when today's 10 minutes are done and hasTodayIntegralReward()
     * is false; destroyed by showIntegralAnimation(0).
     */
    private val todayGiftAnimation by lazy {
        CommonLottie(lottieTodayGift)
            .observe(this)
            .load("new_year_activity_gift.json")
    }

    /**
     * No file is loaded here; showIntegralAnimation loads the file for the claimed level before
     * each play.
     */
    private val addIntegralAnimation by lazy {
        CommonLottie(lottieAddIntegral)
    }

    override fun getLayoutId() = R.layout.activity_challenge

    override fun initView(savedInstanceState: Bundle?) {
        rvMonth.layoutManager = LinearLayoutManager(this)
        rvMonth.adapter = monthAdapter
        rvMonth.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .color(ColorResources.getColor(R.color.divider_gray_1))
                .size(0.5f.dp)
                .build()
        )
        rvMonth.isNestedScrollingEnabled = false

        // The layout manager and adapter are attached above, so the list can display this data.
        monthAdapter.setList(mViewModel.getMonthInfos())

        bindClickListeners()
        // This is the only call, so the screen is not re-read after a claim. showIntegralAnimation
        // updates the affected views directly instead.
        refreshProgress()
        // 加载伙伴列表 Fragment
        FragmentUtils.replace(
            supportFragmentManager,
            ChallengePartnerFragment(),
            R.id.fragmentContainer,
            "ChallengePartnerFragment"
        )
    }

    private fun refreshProgress() {
        // One value drives the headline text, the 15-day bar and the milestone icons.
        val dayCount = ChallengeCalendar.getDayCount()

        SpanUtils.with(tvCompleteDays).append("已成功挑战").setForegroundColor(ColorResources.getColor(R.color.color_333333))
            .append(dayCount.toString()).setForegroundColor(ColorResources.getColor(R.color.color_FF673A))
            .append("天").setForegroundColor(ColorResources.getColor(R.color.color_333333))
            .create()

        totalChallengeProgress.min = 0f
        totalChallengeProgress.max = 15f
        // For example, a dayCount of 4 puts the bar at 4 of 15.
        totalChallengeProgress.progress = dayCount.toFloat()

        updateRewardIcons(dayCount, ChallengeCalendar.getLevelIntegralReward())

        val todayPracticeMinute = ChallengeCalendar.getTodayPracticeMinute()

        SpanUtils.with(tvTodayMinutes).append("今日：").setForegroundColor(ColorResources.getColor(R.color.color_222222))
            .append(todayPracticeMinute.toString()).setForegroundColor(ColorResources.getColor(R.color.color_FF673A))
            .append("/10分钟").setForegroundColor(ColorResources.getColor(R.color.color_222222))
            .create()

        todayChallengeProgress.min = 0f
        todayChallengeProgress.max = 10f
        todayChallengeProgress.progress = todayPracticeMinute.toFloat()

        // 检查是否需要播放今日奖励动画
        if (ChallengeCalendar.getTodayPracticeMinute() >= 10 && !ChallengeCalendar.hasTodayIntegralReward()) {
            // Uses the same two conditions as the lottieTodayGift click handler, so the gift
            // animates only while it can be claimed.
            todayGiftAnimation.play()
        }

        // 更新下一步按钮
        if (ChallengeCalendar.getTodayPracticeMinute() >= 10) {
            // The 10-minute threshold here matches the tvNext click handler, which shares at the
            // same point instead of finishing.
            tvNextName.setText("分享今日挑战")
            tvNextName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_share_white, 0, 0, 0)
        } else {
            tvNextName.setText("去完成今日挑战")
            tvNextName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun bindClickListeners() {
        // Enlarges the tap area of the back icon.
        ivBack.expandTouchArea(20f.dp)
        ivBack.setDebouncedClick { finish() }

        tvNext.setDebouncedClick {
            // The threshold is read again at click time rather than taken from the state
            // refreshProgress saw.
            if (ChallengeCalendar.getTodayPracticeMinute() >= 10) {
                // 获取头像并分享
                ImageLoader.loadBitmap(
                    context = this, url = SessionStore.getUserInfo()?.headUrl,
                    placeholder = R.drawable.ic_default_head,
                    error = R.drawable.ic_default_head,
                    resourceDeal = { resource, _ ->
                        onShareImageReady(resource)
                    },
                    drawableDeal = {
                        val bitmap = ImageUtils.drawable2Bitmap(it)
                        onShareImageReady(bitmap)
                    })
            } else {
                // Before today's goal is met, the button just closes the screen.
                finish()
            }
        }

        // Milestones are claimable only once the day count reaches them; a tap before that does
        // nothing. Levels 1, 2 and 3 stand for 3, 9 and 15 days.
        lottieTarget3.setDebouncedClick {
            if (ChallengeCalendar.getDayCount() >= 3) {
                showIntegralAnimation(1)
            }
        }

        lottieTarget9.setDebouncedClick {
            if (ChallengeCalendar.getDayCount() >= 9) {
                showIntegralAnimation(2)
            }
        }

        lottieTarget15.setDebouncedClick {
            if (ChallengeCalendar.getDayCount() >= 15) {
                showIntegralAnimation(3)
            }
        }

        lottieTodayGift.setDebouncedClick {
            // If the goal is met and no reward has been recorded, the reward is claimed. If the
            // goal is unmet, a toast is shown. If the goal is met and the reward is already
            // recorded, the tap does nothing.
            if (ChallengeCalendar.getTodayPracticeMinute() >= 10 && !ChallengeCalendar.hasTodayIntegralReward()) {
                showIntegralAnimation(0)
            } else if (ChallengeCalendar.getTodayPracticeMinute() < 10) {
                showToast("还没完成今天的挑战哦 ~")
            }
        }
    }

    private fun showIntegralAnimation(level: Int) {
        // Picks the points animation per level: 1, 2 and 3 use the 20, 30 and 40 files, while 0
        // and any other value use the 5 file.
        val animationName = when (level) {
            1 -> "new_year_add_integral_20.json"
            2 -> "new_year_add_integral_30.json"
            3 -> "new_year_add_integral_40.json"
            0 -> "new_year_add_integral_5.json"
            else -> "new_year_add_integral_5.json"
        }
        // Sound and animation start before the view model request. The end action hides the
        // overlay once playback finishes.
        audioPlayer.play(R.raw.audio_get_gift)
        addIntegralAnimation
            .load(animationName)
            .setEndAction { lottieAddIntegral.gone() }
            .play()
        // Despite its name, this call only triggers the view model reward request.
        playLevelAudio(level)

        // 更新奖励状态
        when (level) {
            // Destroying the marker and hiding its view stops it from being claimed a second time
            // on this screen.
            0 -> {
                todayGiftAnimation.onDestroy()
                lottieTodayGift.gone()
            }
            1 -> {
                target3Animation.onDestroy()
                lottieTarget3.gone()
                // Shows the milestone as done without waiting for a refresh.
                icTarget3.setImageResource(R.drawable.icon_lv3_done)
            }
            2 -> {
                target9Animation.onDestroy()
                lottieTarget9.gone()
                icTarget9.setImageResource(R.drawable.icon_lv3_done)
            }
            3 -> {
                target15Animation.onDestroy()
                lottieTarget15.gone()
                icTarget15.setImageResource(R.drawable.icon_lv3_done)
            }
        }
    }

    private fun playLevelAudio(level: Int) {
        // Level 0 is the daily gift and goes to loadTodayReward. Levels 1 to 3 are passed to
        // loadLevelReward.
        if (level == 0) {
            mViewModel.loadTodayReward()
        } else {
            mViewModel.loadLevelReward(level)
        }
    }

    /**
     * Click handling is set up in bindClickListeners, called from initView.
     */
    override fun initListener() {}

    private fun updateRewardIcons(dayCount: Int, levelIntegralReward: LevelIntegralReward) {
        // Branches are checked from the top, so the highest milestone reached wins. For example, a
        // dayCount of 10 takes the ">= 9" branch: the 3 and 9 milestones show done or animate, and
        // 15 shows next. A dayCount of 0 or less matches no branch and leaves the icons as the
        // layout set them.
        when {
            dayCount >= 15 -> {
                icTarget0.setImageResource(R.drawable.icon_lv3_done)
                // A reached milestone shows the done icon if its reward flag is set. Otherwise its
                // animated marker plays, inviting a claim.
                if (levelIntegralReward.level1Reward) {
                    icTarget3.setImageResource(R.drawable.icon_lv3_done)
                } else {
                    target3Animation.play()
                }
                if (levelIntegralReward.level2Reward) {
                    icTarget9.setImageResource(R.drawable.icon_lv3_done)
                } else {
                    target9Animation.play()
                }
                if (levelIntegralReward.level3Reward) {
                    icTarget15.setImageResource(R.drawable.icon_lv3_done)
                } else {
                    target15Animation.play()
                }
            }
            dayCount >= 9 -> {
                icTarget0.setImageResource(R.drawable.icon_lv3_done)
                if (levelIntegralReward.level1Reward) {
                    icTarget3.setImageResource(R.drawable.icon_lv3_done)
                } else {
                    target3Animation.play()
                }
                if (levelIntegralReward.level2Reward) {
                    icTarget9.setImageResource(R.drawable.icon_lv3_done)
                } else {
                    target9Animation.play()
                }
                // 15 days is not reached yet in this branch.
                icTarget15.setImageResource(R.drawable.icon_lv3_next)
            }
            dayCount >= 3 -> {
                icTarget0.setImageResource(R.drawable.icon_lv3_done)
                if (levelIntegralReward.level1Reward) {
                    icTarget3.setImageResource(R.drawable.icon_lv3_done)
                } else {
                    target3Animation.play()
                }
                // The 9-day milestone is still ahead.
                icTarget9.setImageResource(R.drawable.icon_lv3_todo)
                icTarget15.setImageResource(R.drawable.icon_lv3_next)
            }
            // With some progress but under 3 days, the 3-day milestone is marked current.
            dayCount > 0 -> {
                icTarget0.setImageResource(R.drawable.icon_lv3_done)
                icTarget3.setImageResource(R.drawable.icon_lv3_current)
                icTarget9.setImageResource(R.drawable.icon_lv3_todo)
                icTarget15.setImageResource(R.drawable.icon_lv3_next)
            }
        }
    }

    private fun onShareImageReady(bitmap: Bitmap) {
        // The parameter is the avatar; this local shadows it with the composed share image
        // carrying the day count out of 15, today's minutes and a random description.
        val bitmap = ActivityTodayShareViewBuilder(this)
            .setProgress(ChallengeCalendar.getDayCount(), 15)
            .setDuration(ChallengeCalendar.getTodayPracticeMinute())
            .setAvatar(bitmap)
            .setRandomDescription()
            .createBitmap()

        // The dialog receives the finished image for preview.
        ShareActivityDialog().apply { this.bitmap = bitmap }
            .onDialogResult { dialog, which, _ ->
                when (which) {
                    // Choice 0 shares the image and choice 1 saves it to the album as JPEG. Any
                    // other value does neither, and every choice then dismisses the dialog.
                    0 -> ShareHelper.shareBitmap(bitmap)
                    1 -> {
                        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, true)
                        // The toast is shown without checking the result of save2Album.
                        showToast("保存成功")
                    }
                }
                dialog.dismiss()
            }
            .show(supportFragmentManager, "ShareActivityDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        audioPlayer.onDestroy()
        // Accessing the lazy property here creates the CommonLottie if no reward was claimed
        // during this visit.
        addIntegralAnimation.onDestroy()
    }
}
