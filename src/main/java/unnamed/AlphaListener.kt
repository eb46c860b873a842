/*
 * Callback that receives the new alpha value each time it changes.
 */
package unnamed

/**
 * 透明度侦听器
 */
interface AlphaListener {
    fun onAlphaChanged(alpha: Float);
}
