package com.torsavo.cloudlearning.data.model.bean

/**
 * 描述：刷新提交记录
 */
class RefreshCommitRecord
