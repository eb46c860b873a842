package com.torsavo.cloudlearning.data.model.bean

/**
 * 升级的信息
 */
class CheckUpdate {
}
