/*
 * Pairs a class name with its challenge partners, both defaulting to empty.
 */
package com.torsavo.cloudlearning.data.model.bean

data class NewYearChallengePartnerResponse(
    val className: String = "",
    val staffParts: List<ChallengePartner> = ArrayList()
)
