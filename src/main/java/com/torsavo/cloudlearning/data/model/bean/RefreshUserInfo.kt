package com.torsavo.cloudlearning.data.model.bean

/**
 * 描述：刷新个人信息
 */
class RefreshUserInfo
