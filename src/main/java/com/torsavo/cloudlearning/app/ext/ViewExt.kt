/*
 * Debounces clicks through one shared timestamp and adds small helpers for the touch area, the
 * keyboard and the toolbar. isFastClick owns the timestamp, setDebouncedClick routes clicks
 * through it and resetClick clears it.
 */
package com.torsavo.cloudlearning.app.ext

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import unnamed.ClickListenerWrapper
import unnamed.SessionStore

/**
 * Time of the last click that got through; one value for all views, so a tap on any view
 * blocks taps on every other view for the interval.
 */
private var lastClickTime = 0L

/**
 * True when this click comes within [interval] ms of the last one that got through. A click
 * that gets through plays [soundRes] (a raw sound) when the button-sound setting is on.
 */
fun View.isFastClick(soundRes: Int = 0, interval: Long = 500): Boolean {
    val now = SystemClock.elapsedRealtime()
    // A blocked click leaves lastClickTime unchanged, so the window counts from the last click
    // that got through. Example with interval 500: a click at 1000 gets through, one at 1400 is
    // blocked and one at 1600 gets through. A value of 0 means no click has got through yet.
    if (lastClickTime != 0L && now - lastClickTime < interval) {
        return true
    }
    lastClickTime = now
    // The sound plays only for clicks that got through, after their time has been recorded.
    if (soundRes != 0 && SessionStore.isButtonSoundOn()) {
        CommonAudioPlayer.instance.play(soundRes)
    }
    return false
}

/**
 * Lets the next click through at once.
 */
fun resetClick() {
    lastClickTime = 0L
}

/**
 * Click listener that drops clicks coming too fast (see [isFastClick]).
 */
fun View.setDebouncedClick(soundRes: Int = 0, interval: Long = 500, click: (View) -> Unit) {
    setOnClickListener(ClickListenerWrapper { v ->
        if (v != null && !v.isFastClick(soundRes, interval)) {
            click(v)
        }
    })
}

/**
 * Widens the area that takes this view's touches by [px] on every side (through the parent's
 * TouchDelegate, once the parent is laid out).
 */
fun View.expandTouchArea(px: Int): View {
    val parentView = parent as? View ?: return this
    // Posted so that the hit rect is read after layout. A parent holds only one TouchDelegate, so
    // calling this for two children of the same parent keeps only the later one.
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        // Negative insets grow the rect: a (0,0,40,40) hit rect with px 8 becomes (-8,-8,48,48).
        rect.inset(-px, -px)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
    return this
}

fun hideKeyboard(activity: Activity?) {
    // With no focused view, nothing is hidden.
    val focused = activity?.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(focused.windowToken, 0)
}

/**
 * Sets the title (when given) and what the navigation button does.
 */
fun Toolbar.initClose(title: String = "", onBack: (Toolbar) -> Unit): Toolbar {
    if (title.isNotEmpty()) {
        this.title = title
    }
    setNavigationOnClickListener { onBack(this) }
    return this
}
