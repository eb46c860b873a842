package com.torsavo.cloudlearning.data.model.bean

/**
 * 描述：返回首页 (back to the main page, at tab index)
 */
class Back2Main(var index: Int)
