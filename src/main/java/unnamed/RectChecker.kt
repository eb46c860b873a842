package unnamed

import android.graphics.Rect

/**
 * What AIPreView checks the pose against: type 0, the whole body inside [rect] (the guide frame);
 * type 1, the left and right hand boxes touching [leftRect] and [rightRect] (the high five).
 */
class RectChecker(
    val type: Int,
    val rect: Rect? = null,
    val leftRect: Rect? = null,
    val rightRect: Rect? = null
)
