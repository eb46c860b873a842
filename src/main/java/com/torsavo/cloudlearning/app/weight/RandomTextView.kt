package com.torsavo.cloudlearning.app.weight

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.random.Random

/**
 * A number that rolls into place: start() turns every digit of the text through random digits,
 * each stopping on its own digit after its number of steps (setSpeeds).
 */
class RandomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var speeds: IntArray = defaultSpeeds()
    private var animator: ValueAnimator? = null

    /**
     * Steps of each digit, the last digit first; digits beyond the array take its last value.
     */
    fun setSpeeds(speeds: IntArray) {
        this.speeds = speeds
    }

    fun start() {
        val target = text.toString()
        animator?.cancel()
        val steps = target.indices.map { speeds.getOrElse(target.length - 1 - it) { speeds.lastOrNull() ?: 0 } }
        val total = steps.maxOrNull() ?: 0
        animator = ValueAnimator.ofInt(0, total).apply {
            duration = total * 40L
            addUpdateListener { animation ->
                val step = animation.animatedValue as Int
                text = target.mapIndexed { i, c ->
                    if (!c.isDigit() || step >= steps[i]) c else '0' + Random.nextInt(10)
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
        @JvmStatic
        fun defaultSpeeds(): IntArray = intArrayOf(12, 16, 20, 24, 28, 32)
    }
}
