/*
 * Declares the practice screen binding, giving typed access to 27 views plus a click handler and a
 * content view. Field names differ from the layout ids they hold; ActivityPracticeBindingImpl
 * fills each from its id slot, as noted per field.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.app.weight.AIPreView;
import com.torsavo.cloudlearning.app.weight.RandomTextView;
import com.torsavo.cloudlearning.ui.practice.PracticeDanceActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.skydoves.progressview.ProgressView;

public abstract class ActivityPracticeBinding extends ViewDataBinding {
    /**
     * Holds the view with id aiPreView.
     */
    @NonNull
    public final AIPreView previewView;

    /**
     * Holds the view with id clIntegralContainer.
     */
    @NonNull
    public final ConstraintLayout bottomPanel;

    /**
     * Only stored by setContentView; setting it schedules no rebind.
     */
    @Bindable
    public View mContentView;

    /**
     * Read when the root layout is clicked; if non-null, its showControlDialog runs.
     */
    @Bindable
    public PracticeDanceActivity.ControlHandler mClickHandler;

    /**
     * The layout root, slot 0.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds the view with id currentScoreTv.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Holds the view with id guideLayout.
     */
    @NonNull
    public final ConstraintLayout controlPanel;

    @NonNull
    public final Guideline guideline;

    /**
     * Holds the view with id guideLottieView.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * Holds the view with id guide_tips_tv.
     */
    @NonNull
    public final TextView scoreText;

    /**
     * Holds the view with id guideTitleTv.
     */
    @NonNull
    public final TextView timeText;

    /**
     * Holds the view with id highFiveContainer.
     */
    @NonNull
    public final ConstraintLayout infoPanel;

    /**
     * Holds the view with id highFiveLeftView.
     */
    @NonNull
    public final LottieAnimationView starAnimation;

    /**
     * Holds the view with id highFiveRightView.
     */
    @NonNull
    public final LottieAnimationView successAnimation;

    /**
     * Holds the view with id highFiveScoreView.
     */
    @NonNull
    public final LottieAnimationView confettiAnimation;

    /**
     * Holds the view with id highFiveStatusView.
     */
    @NonNull
    public final LottieAnimationView effectAnimation;

    /**
     * Holds the view with id ivGuideRect.
     */
    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * Holds the view with id loadingLottieView.
     */
    @NonNull
    public final LottieAnimationView pauseAnimation;

    /**
     * Holds the view with id lottieContainer.
     */
    @NonNull
    public final FrameLayout videoContainer;

    /**
     * Holds the view with id lottieViewReady.
     */
    @NonNull
    public final LottieAnimationView replayAnimation;

    /**
     * Holds the view with id previewPlayer.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ConstraintLayout leftPanel;

    @NonNull
    public final ConstraintLayout rightPanel;

    /**
     * Holds the view with id scoreProgress.
     */
    @NonNull
    public final LottieAnimationView idleAnimation;

    /**
     * Holds the view with id scoreProgressDecor.
     */
    @NonNull
    public final LottieAnimationView countdownAnimation;

    /**
     * Holds the view with id scoreUp.
     */
    @NonNull
    public final LottieAnimationView hintAnimation;

    /**
     * Holds the view with id start_layout.
     */
    @NonNull
    public final ConstraintLayout progressPanel;

    /**
     * Holds the view with id tvIntegral.
     */
    @NonNull
    public final RandomTextView randomText;

    /**
     * Holds the view with id videoProgress.
     */
    @NonNull
    public final ProgressView progressView;

    public ActivityPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AIPreView previewView, ConstraintLayout bottomPanel, ConstraintLayout rootLayout
            , TextView titleText, ConstraintLayout controlPanel, Guideline guideline
            , LottieAnimationView loadingAnimation, TextView scoreText, TextView timeText
            , ConstraintLayout infoPanel, LottieAnimationView starAnimation
            , LottieAnimationView successAnimation, LottieAnimationView confettiAnimation
            , LottieAnimationView effectAnimation, AppCompatImageView closeIcon
            , LottieAnimationView pauseAnimation, FrameLayout videoContainer
            , LottieAnimationView replayAnimation, PlayerView playerView
            , ConstraintLayout leftPanel, ConstraintLayout rightPanel
            , LottieAnimationView idleAnimation, LottieAnimationView countdownAnimation
            , LottieAnimationView hintAnimation, ConstraintLayout progressPanel
            , RandomTextView randomText, ProgressView progressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
        this.bottomPanel = bottomPanel;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.controlPanel = controlPanel;
        this.guideline = guideline;
        this.loadingAnimation = loadingAnimation;
        this.scoreText = scoreText;
        this.timeText = timeText;
        this.infoPanel = infoPanel;
        this.starAnimation = starAnimation;
        this.successAnimation = successAnimation;
        this.confettiAnimation = confettiAnimation;
        this.effectAnimation = effectAnimation;
        this.closeIcon = closeIcon;
        this.pauseAnimation = pauseAnimation;
        this.videoContainer = videoContainer;
        this.replayAnimation = replayAnimation;
        this.playerView = playerView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.idleAnimation = idleAnimation;
        this.countdownAnimation = countdownAnimation;
        this.hintAnimation = hintAnimation;
        this.progressPanel = progressPanel;
        this.randomText = randomText;
        this.progressView = progressView;
    }

    /**
     * Implemented in ActivityPracticeBindingImpl, which also marks bit 0x2 and requests a rebind.
     */
    public abstract void setClickHandler(@Nullable PracticeDanceActivity.ControlHandler clickHandler);
}
