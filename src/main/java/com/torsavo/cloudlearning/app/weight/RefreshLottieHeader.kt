/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation centred in a header
 * of fixed height. The animation view is created lazily but added in init, so it exists from
 * construction. The layout calls onStartAnimator when refreshing begins, which plays the
 * animation, and onFinish when it ends, which cancels it. All other callbacks do nothing.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil

class RefreshLottieHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * imageAssetsFolder is set before setAnimation so that images referenced by the JSON are
     * looked up under that assets folder.
     */
    private val lottieViewLazy: Lazy<LottieAnimationView> = lazy {
        LottieAnimationView(context).apply {
            imageAssetsFolder = "refreshLoadingImages/"
            setAnimation("refreshLoading.json")
        }
    }
    private val lottieView by lottieViewLazy;

    init {
        // The animation view is 150dp square, centred, with a 10dp top margin, inside a header
        // measured at 100dp tall.
        val lImageView = LayoutParams(SmartUtil.dp2px(150f), SmartUtil.dp2px(150f));
        lImageView.setMargins(0, SmartUtil.dp2px(10f), 0, 0)
        lImageView.addRule(CENTER_IN_PARENT)
        addView(lottieView, lImageView)
    }

    /**
     * The kernel is not stored, so this header cannot drive the layout itself.
     */
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun getView(): View {
        return this;
    }

    // Header stays fixed behind the content while pulling
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.FixedBehind
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int, ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super runs first so that the children get measured; the height is then forced to 100dp
        // whatever the parent's spec, while the width follows the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), SmartUtil.dp2px(100f))
    }

    override fun onReleased(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int,
    ) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int,
    ) {
    }

    override fun onHorizontalDrag(
        percent: Float,
        offset: Int,
        headerHeight: Int,
    ) {
    }

    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int,
    ) {
        lottieView.playAnimation()
    }

    /**
     * Returning false means onHorizontalDrag is not relied on.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * The returned value is the delay in milliseconds before the header retracts, so 0 retracts it
     * immediately after the animation is cancelled.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        lottieView.cancelAnimation()
        return 0;
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState,
        newState: RefreshState,
    ) {
    }
}
