package com.torsavo.cloudlearning.data.model.bean

/**
 * 描述：切换首页标签 (index of the main page's tab)
 */
class MainIndex(var index: Int)
