/*
 * No-argument callback whose invocation has no effect.
 */
package com.torsavo.cloudlearning.ui.practice

val NoOpAction: () -> Unit = {}
