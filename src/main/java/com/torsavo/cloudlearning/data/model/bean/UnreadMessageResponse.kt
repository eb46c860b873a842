package com.torsavo.cloudlearning.data.model.bean

/**
 * 首页角标（调用方未读取字段）
 */
class UnreadMessageResponse
