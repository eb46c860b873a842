/*
 * Overlays pose feedback on a camera preview. Each landmark frame passed to onLandmarksReceived
 * moves two flame animations onto the hands, and every third frame it checks the hands against
 * target rectangles and the body against the preview bounds. Landmarks are normalised, so each
 * path scales them by the SurfaceView's size. The flame and hand paths then subtract half the
 * width difference between the SurfaceView and rightContainer. Hand checks run only after
 * setRectChecker supplies a RectChecker and callback, and they stop after the first pass until
 * re-armed. The out-of-preview check runs only while setRectCheckEnabled(true) is in effect, and
 * all view work is posted to the UI thread.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.airbnb.lottie.LottieAnimationView
import com.google.mediapipe.formats.proto.LandmarkProto
import unnamed.BodyPart
import unnamed.Logger
import unnamed.PermissionSettingsUtil
import unnamed.PoseMapper
import unnamed.RectChecker
import com.blankj.utilcode.util.ThreadUtils
import unnamed.dp

class AIPreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Target rectangles and check type used by checkHandRects; while this is null the hand check
     * returns without calling back.
     */
    private var rectWrapper: RectChecker? = null

    /**
     * Arms the hand check: setRectChecker sets it true and a passing result clears it, so the
     * callback stops once the target is matched.
     */
    private var isNeedCheckRect: Boolean = false

    /**
     * Lazy so the lookup happens after init has inflated the layout; this animation plays while
     * the body box is outside the preview.
     */
    private val outOfBoxPlayer by lazy {
        CommonLottie(findViewById<LottieAnimationView>(R.id.outOfLottieView))
            .setImageAssetsFolder("outOfBoxTips/images/")
            .load("outOfBoxTips/data.json")
    }
    private val fireLeftPlayer by lazy {
        CommonLottie(findViewById<LottieAnimationView>(R.id.fireLeftLottieView))
            .setImageAssetsFolder("fire/images/")
            .load("fire/data.json")
    }
    private val fireRightPlayer by lazy {
        CommonLottie(findViewById<LottieAnimationView>(R.id.fireRightLottieView))
            .setImageAssetsFolder("fire/images/")
            .load("fire/data.json")
    }
    /**
     * Bounds of the SurfaceView in this view's coordinates, read once on first access and not
     * refreshed after that.
     */
    private val previewRect by lazy {
        Rect().apply {
            top = findViewById<SurfaceView>(R.id.surfaceView).top
            left = findViewById<SurfaceView>(R.id.surfaceView).left
            bottom = findViewById<SurfaceView>(R.id.surfaceView).bottom
            right = findViewById<SurfaceView>(R.id.surfaceView).right
        }
    }

    fun getPreView() = findViewById<SurfaceView>(R.id.surfaceView)

    // 控制是否进行框体检查的标志位
    private var isRectCheckEnabled: Boolean = false
    
    // 添加帧计数器，用于控制执行频率
    private var frameCounter = 0

    companion object {}

    /**
     * Inflates into this FrameLayout, so every findViewById in this class relies on this layout
     * providing those ids.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ai_train_pre_view, this)
    }
    
    // 设置框体检查开关
    fun setRectCheckEnabled(enabled: Boolean) {
        isRectCheckEnabled = enabled
    }
    
    /**
     * Centres each flame view on the mean of a hand's pinky, index and thumb points. For example,
     * with SurfaceView width 1000, rightContainer width 600 and x values 0.4, 0.5 and 0.6, the
     * mean is 0.5. That gives 500 px, minus a 200 px offset, minus halfLottiePixel.
     */
    private fun positionFireViews(landmarks: LandmarkProto.NormalizedLandmarkList) {
        // 火焰动画
        val l_nl = landmarks.getLandmark(BodyPart.LEFT_PINKY.ordinal)
        val l_nr = landmarks.getLandmark(BodyPart.LEFT_INDEX.ordinal)
        val l_tn = landmarks.getLandmark(BodyPart.LEFT_THUMB.ordinal)

        val r_nl = landmarks.getLandmark(BodyPart.RIGHT_PINKY.ordinal)
        val r_nr = landmarks.getLandmark(BodyPart.RIGHT_INDEX.ordinal)
        val r_tn = landmarks.getLandmark(BodyPart.RIGHT_THUMB.ordinal)
        // Integer division: a 1001 vs 600 width gap gives 200, not 200.5.
        val leftOffSet = (findViewById<SurfaceView>(R.id.surfaceView).width - findViewById<ConstraintLayout>(R.id.rightContainer).width) / 2
        // Shifts the top-left corner up and left by 40dp, so the point sits 40dp inside the view
        // on each axis.
        val halfLottiePixel = 40f.dp.toFloat()
        val leftProfile = PointF(
            (findViewById<SurfaceView>(R.id.surfaceView).width * (l_nl.x + l_nr.x + l_tn.x) / 3f) - leftOffSet - halfLottiePixel,
            (findViewById<SurfaceView>(R.id.surfaceView).height * (l_nl.y + l_nr.y + l_tn.y) / 3f) - halfLottiePixel
        )
        val rightProfile = PointF(
            (findViewById<SurfaceView>(R.id.surfaceView).width * (r_nl.x + r_nr.x + r_tn.x) / 3f) - leftOffSet - halfLottiePixel,
            (findViewById<SurfaceView>(R.id.surfaceView).height * (r_nl.y + r_nr.y + r_tn.y) / 3f) - halfLottiePixel
        )
        findViewById<LottieAnimationView>(R.id.fireLeftLottieView).apply {
            x = leftProfile.x
            y = leftProfile.y
        }
        findViewById<LottieAnimationView>(R.id.fireRightLottieView).apply {
            x = rightProfile.x
            y = rightProfile.y
        }
    }
    
    /**
     * Scales the bounding box of all landmarks to pixels and tests whether it lies wholly inside
     * previewRect.
     */
    private fun checkOutOfPreview(landmarks: LandmarkProto.NormalizedLandmarkList) {
        if (!isRectCheckEnabled) return
        val leftOffSet = (findViewById<SurfaceView>(R.id.surfaceView).width - findViewById<ConstraintLayout>(R.id.rightContainer).width) / 2
        val humanProfile = PoseMapper.getBoundingBox(landmarks)
        // X is offset by the SurfaceView's left edge instead of leftOffSet, matching previewRect,
        // which stores that edge too.
        humanProfile.left = humanProfile.left * findViewById<SurfaceView>(R.id.surfaceView).width + findViewById<SurfaceView>(R.id.surfaceView).left
        humanProfile.top = humanProfile.top * findViewById<SurfaceView>(R.id.surfaceView).height
        humanProfile.right = humanProfile.right * findViewById<SurfaceView>(R.id.surfaceView).width + findViewById<SurfaceView>(R.id.surfaceView).left
        humanProfile.bottom = humanProfile.bottom * findViewById<SurfaceView>(R.id.surfaceView).height
        var roundInt = Rect()
        humanProfile.roundOut(roundInt)
        // Rect.contains needs full containment, so crossing any edge by a single pixel counts as
        // out of frame.
        if (!previewRect.contains(roundInt)) {
            //出框
            Logger.i("出框===== 是否正在动画: ${outOfBoxPlayer.isPlaying}")
            // The isPlaying guard keeps repeated out-of-frame checks from restarting the animation
            // every third frame.
            if (!outOfBoxPlayer.isPlaying) {
                outOfBoxPlayer.play()
            }
        } else {
            //进框
            outOfBoxPlayer.stop()
            Logger.i("进框===== 是否正在动画: ${outOfBoxPlayer.isPlaying}")
        }
    }
    
    private var resultCallback: ((Int, Boolean) -> Unit)? = null

    /**
     * Reports each check through resultCallback, with the checker's type and whether it passed,
     * until a pass disarms it. Type 0 needs the whole landmark box inside rw.rect; type 1 needs
     * each hand box to overlap its own rectangle. Any other type does nothing.
     */
    private fun checkHandRects(landmarks: LandmarkProto.NormalizedLandmarkList) {
        Logger.i("isNeedCheckRect: $isNeedCheckRect")
        if (!isNeedCheckRect) {
            return
        }
        val rw = rectWrapper ?: return
        when (rw.type) {
            0 -> {
                val leftOffSet = (findViewById<SurfaceView>(R.id.surfaceView).width - findViewById<ConstraintLayout>(R.id.rightContainer).width) / 2
                // 如果当前是单手
                val handProfile = PoseMapper.getBoundingBox(landmarks)
                handProfile.left = (handProfile.left * findViewById<SurfaceView>(R.id.surfaceView).width - leftOffSet)
                handProfile.top = handProfile.top * findViewById<SurfaceView>(R.id.surfaceView).height
                handProfile.right = (handProfile.right * findViewById<SurfaceView>(R.id.surfaceView).width - leftOffSet)
                handProfile.bottom = handProfile.bottom * findViewById<SurfaceView>(R.id.surfaceView).height
                val handRect = Rect().apply { handProfile.roundOut(this) }
                // The rounded hand box is passed with a 0.8 factor before the containment test.
                PermissionSettingsUtil.scaleRect(handRect, 0.8f)
                // A null rect throws here; type 0 requires the checker to carry rect.
                val isPass = rw.rect!!.contains(handRect)
                // A pass turns off later hand checks until setRectChecker or
                // setNeedCheckRect(true) re-arms them.
                if (isPass) isNeedCheckRect = false
                resultCallback?.invoke(rw.type, isPass)
            }
            1 -> {
                // 如果当前是双手识别
                val leftOffSet = (findViewById<SurfaceView>(R.id.surfaceView).width - findViewById<ConstraintLayout>(R.id.rightContainer).width) / 2
                val l_nl = landmarks.getLandmark(BodyPart.LEFT_PINKY.ordinal)
                val l_nr = landmarks.getLandmark(BodyPart.LEFT_INDEX.ordinal)
                val l_tn = landmarks.getLandmark(BodyPart.LEFT_THUMB.ordinal)
                val l_tt = landmarks.getLandmark(BodyPart.LEFT_WRIST.ordinal)

                val r_nl = landmarks.getLandmark(BodyPart.RIGHT_PINKY.ordinal)
                val r_nr = landmarks.getLandmark(BodyPart.RIGHT_INDEX.ordinal)
                val r_tn = landmarks.getLandmark(BodyPart.RIGHT_THUMB.ordinal)
                val r_tt = landmarks.getLandmark(BodyPart.RIGHT_WRIST.ordinal)

                // Each hand box spans only its pinky, index, thumb and wrist points, not the whole
                // body.
                val leftProfile = PoseMapper.getBoundingBox(listOf(
                    l_nl, l_nr, l_tn, l_tt
                ))
                val rightProfile = PoseMapper.getBoundingBox(listOf(
                    r_nl, r_nr, r_tn, r_tt
                ))

                leftProfile.left = leftProfile.left * findViewById<SurfaceView>(R.id.surfaceView).width - leftOffSet
                leftProfile.top = leftProfile.top * findViewById<SurfaceView>(R.id.surfaceView).height
                leftProfile.right = leftProfile.right * findViewById<SurfaceView>(R.id.surfaceView).width - leftOffSet
                leftProfile.bottom = leftProfile.bottom * findViewById<SurfaceView>(R.id.surfaceView).height

                rightProfile.left = rightProfile.left * findViewById<SurfaceView>(R.id.surfaceView).width - leftOffSet
                rightProfile.top = rightProfile.top * findViewById<SurfaceView>(R.id.surfaceView).height
                rightProfile.right = rightProfile.right * findViewById<SurfaceView>(R.id.surfaceView).width - leftOffSet
                rightProfile.bottom = rightProfile.bottom * findViewById<SurfaceView>(R.id.surfaceView).height

                val leftRect = Rect().apply { leftProfile.roundOut(this) }
                val rightRect = Rect().apply { rightProfile.roundOut(this) }
                val lx = leftRect.left
                val ly = leftRect.top
                val rx = leftRect.right
                val ry = leftRect.bottom
                // intersects only needs overlap, a looser test than the full containment used for
                // type 0.
                val leftValid = rw.leftRect!!.let { l_r ->
                    l_r.intersects(lx, ly, rx, ry)
                }
                // 左手不在框内时不再检查右手
                val isPass = leftValid && rw.rightRect!!.let { r_r ->
                    r_r.intersects(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom)
                }
                if (isPass) isNeedCheckRect = false
                resultCallback?.invoke(rw.type, isPass)
            }
        }
    }

    fun stopFireAnimations() {
        fireLeftPlayer.stop()
        fireRightPlayer.stop()
    }

    /**
     * Replaces any earlier checker and callback and re-arms checking, so a previously passed check
     * runs again.
     */
    fun setRectChecker(
        rw: RectChecker,
        callback: (Int, Boolean) -> Unit
    ) {
        this.rectWrapper = rw
        this.resultCallback = callback
        this.isNeedCheckRect = true
    }

    /**
     * Called per landmark frame, possibly off the UI thread. The counter runs 1, 2, 3 and then
     * resets, so the checks run on calls 3, 6, 9 and so on.
     */
    fun onLandmarksReceived(landmarks: LandmarkProto.NormalizedLandmarkList) {
        // 更新帧计数器
        frameCounter++
        
        // 火焰动画：每帧都执行，确保流畅跟随
        ThreadUtils.runOnUiThread {
            positionFireViews(landmarks)
        }
        
        // 框体检测：每3帧执行一次，降低计算频率
        if (frameCounter >= 3) {
            frameCounter = 0
            // Both checks share one posted block, with hand matching before the out-of-preview
            // test on the same landmarks.
            ThreadUtils.runOnUiThread {
                checkHandRects(landmarks)
                checkOutOfPreview(landmarks)
            }
        }
    }

    /**
     * Re-arms or pauses hand checks while keeping the current checker and callback.
     */
    fun setNeedCheckRect(needCheckRect: Boolean) {
        this.isNeedCheckRect = needCheckRect
    }

    override fun onDetachedFromWindow() {
        // 销毁所有Lottie动画
        outOfBoxPlayer.onDestroy()
        fireLeftPlayer.onDestroy()
        fireRightPlayer.onDestroy()

        // 清空回调
        resultCallback = null
        super.onDetachedFromWindow()
    }
}
