/*
 * Read-only student record with an id, a name, a head URL and a numerator and denominator that
 * default to zero.
 */
package com.torsavo.cloudlearning.data.model.bean

data class ChallengePartner(val denominator: Int = 0,
                            val numerator: Int = 0,
                            val studentId: String = "",
                            val headUrl: String = "",
                            val studentName: String = "")
