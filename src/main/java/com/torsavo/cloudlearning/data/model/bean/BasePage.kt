/*
 * Holds paging numbers filled by Gson; each field reads its main JSON key or an alternate name, so
 * "total" fills totalPage.
 */
package com.torsavo.cloudlearning.data.model.bean

import com.google.gson.annotations.SerializedName

open class BasePage {
    @SerializedName(value = "pageNumber", alternate = ["PageNum"])
    var pageNumber = 0
    @SerializedName("pageSize")
    var pageSize = 0
    @SerializedName(value = "totalPage", alternate = ["total"])
    var totalPage = 0
    @SerializedName(value = "totalSize", alternate = ["size"])
    var totalSize = 0
}
