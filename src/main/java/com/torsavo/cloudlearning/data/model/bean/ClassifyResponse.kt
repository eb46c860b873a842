package com.torsavo.cloudlearning.data.model.bean

/**
 * One classification (a chip of SystemResponse).
 */
data class ClassifyResponse(
    var name: String = ""
)
