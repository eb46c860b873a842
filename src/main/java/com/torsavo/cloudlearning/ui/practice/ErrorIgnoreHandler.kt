/*
 * Error callback that drops the AppException without any feedback.
 */
package com.torsavo.cloudlearning.ui.practice

import unnamed.AppException

val ErrorIgnoreHandler: (AppException) -> Unit = {}
