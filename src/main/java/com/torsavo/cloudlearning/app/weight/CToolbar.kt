/*
 * A RelativeLayout title bar whose setters look up child views by id (tv_title, ib_back, ib_right,
 * tv_right), configure them and return the toolbar, so calls can be chained. The class inflates
 * nothing itself, so those children must come from the layout in which it is used. Setters that
 * attach a click or content to a control also make it visible, while setBackIcon and
 * applyStatusBarPadding leave visibility alone.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import unnamed.applyPadding

/**
 * 自定义TitleBar
 */
class CToolbar : RelativeLayout {

    // @JvmOverloads 使kotlin出现三个构造方法
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 设置标题
     */
    fun setTitle(title: String,titleColor:Int=R.color.b2): CToolbar {
        // titleColor is a color resource id resolved through ContextCompat.getColor, not a packed
        // ARGB value; it defaults to R.color.b2.
        this.findViewById<TextView>(R.id.tv_title).apply {
            text = title
            setTextColor(ContextCompat.getColor(context, titleColor))
        }
        return this
    }

    /**
     * 设置返回点击
     */
    fun setBackClick(l: (View) -> Unit): CToolbar {
        // The back button stays hidden until a click handler is set; setDebouncedClick is used here while
        // the right-side controls use plain listeners.
        this.findViewById<ImageButton>(R.id.ib_back).apply {
            visibility = VISIBLE
            setDebouncedClick(click = l)
        }
        return this
    }

    /**
     * Shows the back button (its click comes from setBackClick).
     */
    fun showBack(): CToolbar {
        this.findViewById<ImageButton>(R.id.ib_back).visibility = VISIBLE
        return this
    }

    /**
     * 设置返回图标
     */
    fun setBackIcon(iconRes: Int): CToolbar {
        // Changes only the icon and leaves visibility unchanged, so pair it with showBack or
        // setBackClick to display the button.
        this.findViewById<ImageButton>(R.id.ib_back).apply {
            setImageResource(iconRes)
        }
        return this
    }

    /**
     * 设置右侧图标
     */
    fun setRightIcon(iconRes: Int, l: (View) -> Unit): CToolbar {
        // Unlike the back button, this click goes through a plain setOnClickListener without
        // debouncing; calling the method again replaces both the icon and the listener.
        this.findViewById<ImageButton>(R.id.ib_right).apply {
            visibility = VISIBLE
            setImageResource(iconRes)
            setOnClickListener(l)
        }
        return this
    }

    /**
     * 设置右侧文字
     */
    fun setRightText(content: String, color: Int): CToolbar {
        // color, like titleColor, is a resource id passed through ContextCompat.getColor.
        this.findViewById<TextView>(R.id.tv_right).apply {
            visibility = VISIBLE
            text = content
            setTextColor(ContextCompat.getColor(context, color))
        }
        return this
    }

    /**
     * 设置右侧文字点击
     */
    fun setRightClick(l: (View) -> Unit): CToolbar {
        // Also makes tv_right visible, so it works whether it is called before or after
        // setRightText; the text itself is left as set elsewhere.
        this.findViewById<TextView>(R.id.tv_right).apply {
            visibility = VISIBLE
            setOnClickListener(l)
        }
        return this
    }

    /**
     * 应用状态栏边距
     */
    fun applyStatusBarPadding(): CToolbar {
        // Delegates to the applyPadding extension on this view and returns the toolbar for
        // chaining.
        this.applyPadding()
        return this
    }

}
