package com.torsavo.cloudlearning.data.model.bean

/**
 * A group of classifications shown as one row of chips.
 */
data class SystemResponse(
    var name: String = "",
    var children: ArrayList<ClassifyResponse> = ArrayList()
)
