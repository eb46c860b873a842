package com.torsavo.cloudlearning.ui.practice

import unnamed.ce1

/**
 * Swallows errors where a failed load should not disturb the user.
 */
val ErrorIgnoreHandler: (ce1) -> Unit = {}
