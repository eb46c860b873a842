package com.torsavo.cloudlearning.data.model.bean

/**
 * 描述：刷新首页
 */
class RefreshHome {
}
