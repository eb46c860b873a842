/*
 * Puts one StatusView, built from the same attributes, inside a horizontal scroller so it can
 * scroll sideways when it is wider than the screen.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class StatusViewScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    var statusView: StatusView = StatusView(context, attrs)

    init {
        addView(statusView)
    }

}
