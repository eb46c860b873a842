/*
 * A plain View with the constructors needed for code and XML inflation. It adds no drawing of its
 * own.
 */
package com.torsavo.cloudlearning.app.weight.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MyView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
