/*
 * Animates the view's current text with a ValueAnimator that runs from 0 to the largest frame
 * count. Each update rebuilds the string: a digit position shows a random digit until its own
 * frame count is reached and its real character after that, and every other character is shown as
 * it is. setSpeeds only changes the multipliers used by the next start().
 */
package com.torsavo.cloudlearning.app.weight

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.random.Random

/**
 * A number that rolls into place: on start() each digit of the text shows random figures and stops on its own figure
 * after the number of frames its speed gives (the last digit last).
 */
class RandomTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var speeds: IntArray = defaultSpeeds()
    private var animator: ValueAnimator? = null

    fun setSpeeds(speeds: IntArray) {
        this.speeds = speeds
    }

    fun start() {
        val target = text.toString()
        // the frames each digit rolls for; digits beyond the speeds given roll as long as the last one
        val frames = target.indices.map { FRAME_STEP * speeds.getOrElse(it) { speeds.lastOrNull() ?: 1 } }
        // Empty text gives no frames, and start() returns without animating. With the default
        // speeds a five-digit text gets 4, 8, 12, 16 and 20 frames, so 20 frames run over 320 ms.
        val total = frames.maxOrNull() ?: return
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, total).apply {
            duration = total * FRAME_MILLIS
            addUpdateListener { anim ->
                val frame = anim.animatedValue as Int
                // At the final value every frame count has been reached, so the text ends exactly
                // as target.
                text = target.mapIndexed { i, c ->
                    if (c.isDigit() && frame < frames[i]) ('0' + Random.nextInt(10)) else c
                }.joinToString("")
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val FRAME_STEP = 4
        private const val FRAME_MILLIS = 16L

        fun defaultSpeeds() = intArrayOf(1, 2, 3, 4, 5)
    }
}
