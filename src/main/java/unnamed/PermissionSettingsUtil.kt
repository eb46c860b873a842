/*
 * Scales a Rect in place about its centre, keeping the centre fixed.
 */
package unnamed

import android.graphics.Rect

object PermissionSettingsUtil {

    /**
     * Scales [rect] in place about its centre by [scale] (0.8 shrinks each side to 80 %).
     */
    fun scaleRect(rect: Rect, scale: Float) {
        val halfWidth = rect.width() * scale / 2f
        val halfHeight = rect.height() * scale / 2f
        val centerX = rect.exactCenterX()
        val centerY = rect.exactCenterY()
        // (0,0,100,50) at 0.8 gives halves of 40 and 20 around (50,25), so (10,5,90,45); toInt
        // truncates toward zero.
        rect.set(
            (centerX - halfWidth).toInt(),
            (centerY - halfHeight).toInt(),
            (centerX + halfWidth).toInt(),
            (centerY + halfHeight).toInt()
        )
    }
}
