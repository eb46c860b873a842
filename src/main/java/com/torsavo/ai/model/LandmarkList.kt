/*
 * Wraps a list of Landmark values in one data class.
 */
package com.torsavo.ai.model

data class LandmarkList(
    var landmark: List<Landmark>
)
