/*
 * Wraps an optional LottieAnimationView with a chainable setup API and ties its playback to an
 * Android lifecycle. load attaches one animator listener and one update listener, which pass
 * animation start, end and progress on to the caller's lambdas. observe registers the wrapper as a
 * lifecycle observer, so pause, resume and destroy events pause, resume or tear down the
 * animation. After onDestroy the view reference is null, and every later call on the view becomes
 * a no-op through the safe calls.
 */
package com.torsavo.cloudlearning.app.util

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import unnamed.Logger
import unnamed.gone
import unnamed.visible

/**
 * @description lottie
 */
class CommonLottie(private var _animationView: LottieAnimationView? = null) : LifecycleObserver {

    private var lifecycle: Lifecycle? = null
    private var endAction: (() -> Unit)? = null
    private var startAction: (() -> Unit)? = null
    private var progressListener: ((Float) -> Unit)? = null
    val animationView: LottieAnimationView?
        get() = _animationView
    private val animatorListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                startAction?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                endAction?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    private val updateListener =
        ValueAnimator.AnimatorUpdateListener {
            // Casts animatedValue to Float, and does so on every frame once load has attached this
            // listener.
            progressListener?.invoke(it.animatedValue as Float)
        }

    val isPlaying: Boolean
        get() {
            return _animationView?.isAnimating == true
        }

    //是否缓存动画
    fun load(assetName: String, cache: Boolean = true): CommonLottie {
        // startAction, endAction and progress reporting depend on these two listeners, and only
        // this method attaches them; the setters just store the lambdas.
        _animationView?.addAnimatorListener(animatorListener)
        _animationView?.addAnimatorUpdateListener(updateListener)
        _animationView?.setAnimation(assetName)
        _animationView?.setCacheComposition(cache)
        return this
    }

    fun setImageAssetsFolder(imageAssetsFolder: String): CommonLottie {
        _animationView?.setImageAssetsFolder(imageAssetsFolder)
        return this
    }

    fun setEndAction(action: (() -> Unit)?) = apply {
        endAction = action
    }

    fun setStartAction(onStart: () -> Unit) = apply {
        this.startAction = onStart
    }

    fun play() {
        animationView?.visible()
        animationView?.playAnimation()
    }

    fun stop() {
        animationView?.gone()
        animationView?.cancelAnimation()
    }

    fun setFrameRange(startFrame: Int, endFrame: Int): com.torsavo.cloudlearning.app.util.CommonLottie =
        apply {
            _animationView?.setMinAndMaxFrame(startFrame, endFrame)
        }

    /**
     * Progress is a fraction of the whole animation: for example, 0.25f to 0.75f limits playback
     * to its middle half.
     */
    fun setProgressRange(minProgress: Float, maxProgress: Float): com.torsavo.cloudlearning.app.util.CommonLottie =
        apply {
            _animationView?.setMinProgress(minProgress)
            _animationView?.setMaxProgress(maxProgress)
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.i( "------ lottie destroy ------")
        unobserveLifecycle()
        _animationView?.removeAnimatorListener(animatorListener)
        _animationView?.removeUpdateListener(updateListener)
        // Also drops any update listeners that were added to the view outside this wrapper.
        _animationView?.removeAllUpdateListeners()
        _animationView?.cancelAnimation()
        // Once the reference is gone, isPlaying returns false and play, stop and the setters do
        // nothing.
        _animationView = null
        startAction = null
        endAction = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        animationView?.pauseAnimation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        animationView?.resumeAnimation()
    }

    fun observe(owner: LifecycleOwner?): com.torsavo.cloudlearning.app.util.CommonLottie {
        // Both branches first release any lifecycle already held, so the wrapper observes at most
        // one owner, and passing null just detaches it.
        if (owner == null) {
            unobserveLifecycle()
        } else {
            unobserveLifecycle()
            this.lifecycle = owner.lifecycle
            this.lifecycle!!.addObserver(this)
        }
        return this
    }

    fun unobserveLifecycle() {
        // Acts only when a lifecycle is held, so calling this repeatedly, or again from onDestroy,
        // has no further effect.
        lifecycle?.let {
            it.removeObserver(this)
            lifecycle = null
        }
    }

    fun setRepeatCount(count: Int) = apply {
        animationView?.repeatCount = count
    }
}
