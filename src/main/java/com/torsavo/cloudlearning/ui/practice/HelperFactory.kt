/*
 * Factory lambda that builds a new PracticeHelper on every call.
 */
package com.torsavo.cloudlearning.ui.practice

import unnamed.PracticeHelper

val HelperFactory = { PracticeHelper() }
