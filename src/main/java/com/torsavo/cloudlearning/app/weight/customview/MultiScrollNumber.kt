package com.torsavo.cloudlearning.app.weight.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of number wheels on the profile page (fragment_me); its binding holds it as scrollNumber.
 */
class MultiScrollNumber @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
