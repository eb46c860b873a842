/*
 * Moves an indicator image up and down the view from sensor readings scaled by 9.8, and tracks
 * whether it sits inside a central band. onSizeChanged fixes the band from the view's width and
 * height, and onSensorChanged positions the indicator. It also flips inRange when the indicator
 * enters or leaves the band. Detaching from the window unregisters this listener from the
 * SensorManager.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.max
import unnamed.dp

class GravityWidget : FrameLayout, SensorEventListener {

    private var sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Called on a change of state once set; while it is unset, changes are not reported.
     */
    private lateinit var mListener: (inNeutralZone: Boolean) -> Unit

    private var minY = 0
    private var maxY = 0
    private var inRange = false
    var landscape = false

    private var indicator = ImageView(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        // The indicator is a 50dp square, centred horizontally with 2dp margins; its vertical
        // position is later set directly through y.
        val layoutParams = LayoutParams(50f.dp, 50f.dp)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.setMargins(2f.dp, 2f.dp, 2f.dp, 2f.dp)
        indicator.layoutParams = layoutParams
        addView(indicator)
    }

    override fun onDetachedFromWindow() {
        sensorManager.unregisterListener(this)
        super.onDetachedFromWindow()
    }

    // 按重力加速度移动指示器，进入或离开中间区域时回调
    override fun onSensorChanged(event: SensorEvent?) {
        // Both bounds stay zero until the first onSizeChanged, so any events before layout are
        // ignored.
        if (minY != 0 && maxY != 0) {
            // Reads values[0] when landscape and values[1] otherwise, clamping negative readings
            // to 0. With travel = height minus indicator height, a positive values[2] maps 0..9.8
            // to 0..travel/2; otherwise it maps 0..9.8 to travel..travel/2. For example, height
            // 400, indicator 50 and a reading of 9.8 give 175 in either branch.
            val value = if (landscape) 0 else 1
            val translation: Float = if (event!!.values[2] > 0)
                max(event.values[value], 0f) / 9.8f * (height - indicator.height)/2
            else
                (height - indicator.height)/2 * (2 - max(event.values[value], 0f) / 9.8f)

            indicator.y = translation
            // Only transitions are reported. With width 100 and height 400 the band is 150..250,
            // so a 50-tall indicator at 175 (bottom 225) enters it and reports true once.
            if (translation > minY && translation + indicator.height < maxY) {
                if (!inRange) {
                    inRange = true
                    if (::mListener.isInitialized) mListener(inRange)
                }
            } else {
                if (inRange) {
                    inRange = false
                    if (::mListener.isInitialized) mListener(inRange)
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    // 中间区域的上下边界
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The band is as tall as the view is wide and centred vertically; height and width already
        // hold the new size here.
        minY = height / 2 - width/2
        maxY = height / 2 + width/2
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
