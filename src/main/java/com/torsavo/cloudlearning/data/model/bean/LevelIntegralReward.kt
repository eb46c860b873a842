/*
 * Three levels each get a canReceive flag and a reward flag, and any flag left out defaults to
 * false.
 */
package com.torsavo.cloudlearning.data.model.bean

data class LevelIntegralReward(
    val canReceiveLevel1Reward: Boolean = false,
    val canReceiveLevel2Reward: Boolean = false,
    val canReceiveLevel3Reward: Boolean = false,

    val level1Reward: Boolean = false,
    val level2Reward: Boolean = false,
    val level3Reward: Boolean = false
)
