package com.torsavo.cloudlearning.data.model.bean

/**
 * 首页角标：未读消息数
 */
data class UnreadMessageResponse(val unreadMessagesCount: Int = 0)
