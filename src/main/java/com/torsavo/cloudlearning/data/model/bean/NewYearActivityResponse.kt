/*
 * Groups one response's data: completed entries, level integral reward, system time, practice
 * minutes and today's reward flags. Only newYearEventSwitch is var, so it alone can change after
 * construction.
 */
package com.torsavo.cloudlearning.data.model.bean

data class NewYearActivityResponse(

    val doneList: List<Done> = arrayListOf(), // 完成的列表
    val levelIntegralReward: LevelIntegralReward = LevelIntegralReward(), // 等级积分奖励
    val systemTime: String = "", // 系统时间
    val toDayPracticeMinute: Int = 0, // 今日累计练习时间（分钟）
    val totalPracticeMinute: Int = 0, // 累计练习时间（分钟）

    val canReceiveTodayIntegralReward: Boolean = false, // 是否可以领取当天的积分
    val todayIntegralReward: Boolean = false, // 今日是否已领取积分
    var newYearEventSwitch  : Boolean = false
)
