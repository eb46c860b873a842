package unnamed

import android.view.View

/**
 * View extensions that set visibility. visibleOrGone maps true to VISIBLE and false to GONE, never
 * INVISIBLE.
 */
inline fun View.visible() {
    this.visibility = View.VISIBLE
}

inline fun View.invisible() {
    this.visibility = View.INVISIBLE
}

inline fun View.gone() {
    this.visibility = View.GONE
}

inline fun View.visibleOrGone(visble: Boolean) {
    this.visibility = if (visble) View.VISIBLE else View.GONE
}
