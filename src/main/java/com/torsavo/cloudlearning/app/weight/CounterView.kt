/*
 * A plus/minus counter that increase and decrease keep between 1 and 9. The count setter is the
 * one place where the number text and the grey or active button icons are updated. Click handlers
 * are bound from onSizeChanged, after the layout inflated in the constructor exists.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.setDebouncedClick

/**
 * 自定义数量加减控件
 */
class CounterView : FrameLayout {

    /**
     * The initializer writes the backing field without running this setter, and the views do not
     * exist yet, so the display is first synced by the count=count in bindClickListeners.
     */
    var count: Int = 1
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvCount).text = value.toString()
            // Icons grey out at the limits: 9 greys the plus button and 1 greys the minus button.
            // Clicks still arrive at those limits, but increase and decrease ignore them.
            if (value < 9) findViewById<ImageView>(R.id.ivPlus)
                .setImageResource(R.drawable.ic_btn_plus)
            else findViewById<ImageView>(R.id.ivPlus).setImageResource(R.drawable.ic_btn_plus_gray)

            if (value > 1)findViewById<ImageView>(R.id.ivSub).setImageResource(R.drawable.ic_btn_sub)
            else findViewById<ImageView>(R.id.ivSub).setImageResource(R.drawable.ic_btn_sub_gray)
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.view_common_counter, this)
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.ivSub).setDebouncedClick(click = {
            decrease()
        })

        findViewById<ImageView>(R.id.ivPlus).setDebouncedClick(click = {
            increase()
        })

        count=count
    }

    fun increase() {
        if (count < 9) {
            count ++
        }
    }

    fun decrease() {
        if (count > 1) {
            count --
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs on every size change, so the binding and the display refresh repeat whenever the
        // view is resized.
        bindClickListeners()

    }


}
