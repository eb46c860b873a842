package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import unnamed.av0
import unnamed.qv0
import unnamed.vu0
import unnamed.wu0
import unnamed.xu0
import unnamed.zu0

class RefreshLottieHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), vu0 {

    /**
     * The image folder must be set before setAnimation so the frames in the JSON resolve from that
     * assets folder.
     */
    private val lottieViewLazy: Lazy<LottieAnimationView> = lazy {
        LottieAnimationView(context).apply {
            imageAssetsFolder = "refreshLoadingImages/"
            setAnimation("refreshLoading.json")
        }
    }
    private val lottieView by lottieViewLazy;

    init {
        // The animation box is 150 units square, larger than the 100 units of height the header
        // measures to, and is centred in the header.
        val lImageView = LayoutParams(qv0.c(150f), qv0.c(150f));
        lImageView.setMargins(0, qv0.c(10f), 0, 0)
        lImageView.addRule(CENTER_IN_PARENT)
        addView(lottieView, lImageView)
    }

    override fun o(kernel: wu0, height: Int, maxDragHeight: Int) {
    }

    override fun getView(): View {
        return this;
    }

    // Header stays fixed behind the content while pulling
    override fun getSpinnerStyle(): av0 {
        return av0.c
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * Keeps the parent's width but forces the height to 100 units, whatever height spec was passed
     * in.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int, ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), qv0.c(100f))
    }

    override fun a(
        refreshLayout: xu0,
        height: Int,
        maxDragHeight: Int,
    ) {

    }

    override fun n(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int,
    ) {
    }

    override fun d(
        percent: Float,
        offset: Int,
        headerHeight: Int,
    ) {
    }

    override fun q(
        refreshLayout: xu0,
        height: Int,
        maxDragHeight: Int,
    ) {
        // Looping depends on the animation file itself; this call only starts playback.
        lottieView.playAnimation()
    }

    override fun f(): Boolean {
        return false
    }

    /**
     * Stops the animation when refreshing finishes, and returns 0 so the header is given no extra
     * delay before it closes.
     */
    override fun m(refreshLayout: xu0, success: Boolean): Int {
        lottieView.cancelAnimation()
        return 0;
    }

    override fun p(
        refreshLayout: xu0, oldState: zu0,
        newState: zu0,
    ) {
    }
}
