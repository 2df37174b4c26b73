/*
 * Keeps the last drawn frame size in two mutable global fields and names a quality tier from a
 * height; for example, a height of 719 gives SD.
 */
package app.stats

/** The size of the last frame that the shared-screen view drew; 0 before the first frame. */
object VideoStats {
    var width = 0
    var height = 0

    /** The quality name of a frame [height]: HD from 720 lines, SD from 360, LOW below. */
    fun quality(height: Int): String = when {
        height >= 720 -> "HD"
        height >= 360 -> "SD"
        else -> "LOW"
    }
}
