package com.torsavo.cloudlearning.app.weight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A number that rolls into place: start() turns each digit of the text through 0–9 until it settles
 * on its own value, digit i after speeds[i] steps.
 */
class RandomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        fun defaultSpeeds() = intArrayOf(10, 12, 14, 16, 18, 20, 22, 24)
    }

    private var speeds = defaultSpeeds()
    private var animator: ValueAnimator? = null

    fun setSpeeds(speeds: IntArray) {
        this.speeds = speeds
    }

    fun start() {
        val target = text.toString()
        animator?.cancel()
        val steps = target.indices.maxOfOrNull { speeds[it % speeds.size] } ?: return
        animator = ValueAnimator.ofInt(0, steps).apply {
            duration = steps * 40L
            addUpdateListener {
                val step = it.animatedValue as Int
                text = target.mapIndexed { i, c ->
                    val left = speeds[i % speeds.size] - step
                    if (!c.isDigit() || left <= 0) c else '0' + (c - '0' + left) % 10
                }.joinToString("")
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    text = target
                }
            })
            start()
        }
    }
}
