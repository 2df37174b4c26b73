/*
 * Paints the region of a bitmap that starts at offset zero and has size srcSize, stretched to the
 * canvas size rounded to whole pixels. It keeps alpha and color filter itself, so Painter.draw
 * never needs a layer paint for it.
 */
package app.painter

import drawing.DrawingScope
import geometry.SizeConversions
import graphics.BitmapImage
import graphics.ColorFilter
import node.NodeDrawScope
import support.Outlined
import units.IntOffsets
import units.IntSizes

class BitmapPainter(val image: BitmapImage, val srcSize: Long) : Painter() {
    /**
     * Sizes are packed in a Long, with the width in the high 32 bits and the height in the low 32.
     */
    val size: Long

    var alpha: Float
    var colorFilter: ColorFilter? = null
    var filterQuality: Int = 1

    /**
     * Returning true tells Painter.draw that onDraw applies the alpha, so no layer is used for it.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        // alpha and colorFilter play no part in equality or hashCode.
        return image == other.image &&
            IntOffsets.areEqual(0L, 0L) &&
            IntSizes.areEqual(srcSize, other.srcSize) &&
            filterQuality == other.filterQuality
    }

    override fun getIntrinsicSize(): Long {
        return SizeConversions.toSize(size)
    }

    override fun hashCode(): Int {
        var result = Outlined.hashStep(0L, image.hashCode() * 31, 31)
        result = Outlined.hashStep(srcSize, result, 31)
        return filterQuality.hashCode() + result
    }

    override fun onDraw(drawScope: NodeDrawScope) {
        val canvasScope = drawScope.canvasScope
        // Destination size: the canvas size rounded to whole pixels, packed as width and height halves
        val dstSize = (Math.round(Float.fromBits((canvasScope.size shr 32).toInt())).toLong() shl 32) or
            (Math.round(Float.fromBits((canvasScope.size and 0xffffffffL).toInt())).toLong() and 0xffffffffL)

        // For example, a 100.4 by 50.6 canvas draws the region into 100 by 51 pixels.
        DrawingScope.drawImageDefault(
            drawScope,
            image,
            srcSize,
            dstSize,
            alpha,
            colorFilter,
            filterQuality,
            328
        )
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=${IntOffsets.format(0L)}, " +
            "srcSize=${IntSizes.format(srcSize)}, " +
            "filterQuality=${
                when (filterQuality) {
                    0 -> "None"
                    1 -> "Low"
                    2 -> "Medium"
                    3 -> "High"
                    else -> "Unknown"
                }
            })"
    }

    init {
        val width = (srcSize shr 32).toInt()
        val height = (srcSize and 0xffffffffL).toInt()
        // srcSize must have a non-negative width and height no larger than the bitmap's own; a 200
        // by 100 region of a 150 pixel wide bitmap throws.
        if (!(0 >= 0 && 0 >= 0 && width >= 0 && height >= 0 &&
                width <= image.bitmap.width &&
                height <= image.bitmap.height)
        ) {
            throw IllegalArgumentException("Failed requirement.")
        }
        size = srcSize
        alpha = 1f
    }
}
