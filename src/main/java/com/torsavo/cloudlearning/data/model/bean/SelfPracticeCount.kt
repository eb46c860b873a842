/*
 * Pairs an immutable count, 0 by default, with a mutable checked flag.
 */
package com.torsavo.cloudlearning.data.model.bean

data class SelfPracticeCount(val count: Int = 0,var checked:Boolean=false)
