/*
 * A single shared touch listener, attached to the feedback text field, that switches its direct
 * parent's permission to intercept touches as the gesture moves through its phases.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.view.MotionEvent
import android.view.View

/**
 * 按下和滑动时禁止父布局拦截触摸事件，抬起时恢复拦截。
 */
object ParentInterceptTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                v?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                v?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                v?.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the parent flag is set.
        return false
    }
}
