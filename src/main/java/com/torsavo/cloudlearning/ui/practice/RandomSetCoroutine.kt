package com.torsavo.cloudlearning.ui.practice

import java.util.TreeSet
import kotlin.random.Random

/**
 * The loop runs until count distinct values exist, so count above bound never ends; duplicate
 * draws are simply retried.
 */
class RandomSetCoroutine(private val count: Int, private val bound: Int) {

    // Draws random values below bound until the set holds count distinct ones
    operator fun invoke(): TreeSet<Int> {
        val set = TreeSet<Int>()
        while (set.size < count) {
            set.add(Random.nextInt(bound))
        }
        return set
    }
}
