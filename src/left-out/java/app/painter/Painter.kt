/*
 * Provides the base painter whose draw method brings alpha, color filter and layout direction up
 * to date, shrinks the canvas to the requested size and calls onDraw. Each change is first offered
 * to the subclass through the apply methods. When the subclass declines, the value goes on a
 * shared layer paint, and useLayer makes onDraw run inside saveLayer. The last values are cached,
 * so a setting is applied only when it changes between calls.
 */
package app.painter

import common.Rects
import graphics.ColorConverter
import graphics.ColorFilter
import layers.LayerPaint
import node.NodeDrawScope
import transform.InsetTransform
import units.LayoutDirection

abstract class Painter {

    /**
     * These hold the last alpha, filter and direction passed to draw; a call with equal values
     * skips the apply step for that setting.
     */
    var lastAlpha: Float = 1.0f

    var lastColorFilter: ColorFilter? = null

    var lastLayoutDirection: LayoutDirection = LayoutDirection.Ltr

    open fun applyAlpha(alpha: Float): Boolean = false

    open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false

    open fun applyLayoutDirection(layoutDirection: LayoutDirection) {}

    abstract fun getIntrinsicSize(): Long

    abstract fun onDraw(drawScope: NodeDrawScope)

    var useLayer = false

    var paint: LayerPaint? = null

    fun draw(drawScope: NodeDrawScope, size: Long, alpha: Float, colorFilter: ColorFilter?) {
        val canvasScope = drawScope.canvasScope

        if (this.lastAlpha != alpha) {
            if (!applyAlpha(alpha)) {
                // Full opacity needs no layer; the existing paint, if there is one, is reset to 1.
                if (alpha == 1.0f) {
                    paint?.setAlpha(alpha)
                    useLayer = false
                } else {
                    (paint ?: ColorConverter.createPaint().also { paint = it }).setAlpha(alpha)
                    useLayer = true
                }
            }
            this.lastAlpha = alpha
        }

        if (this.lastColorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.setColorFilter(null)
                    useLayer = false
                } else {
                    (paint ?: ColorConverter.createPaint().also { paint = it })
                        .setColorFilter(colorFilter)
                    useLayer = true
                }
            }
            this.lastColorFilter = colorFilter
        }

        val layoutDirection = drawScope.layoutDirection
        if (this.lastLayoutDirection != layoutDirection) {
            applyLayoutDirection(layoutDirection)
            this.lastLayoutDirection = layoutDirection
        }

        val drawWidth = Float.fromBits((size shr 32).toInt())
        val drawHeight = Float.fromBits((size and 0xffffffffL).toInt())
        // Each inset is the canvas size minus the draw size; for example, drawing 80 by 40 on a
        // 100 by 50 canvas insets the right edge by 20 and the bottom by 10.
        val insetRight = Float.fromBits((canvasScope.size shr 32).toInt()) - drawWidth
        val insetBottom = Float.fromBits((canvasScope.size and 0xffffffffL).toInt()) - drawHeight

        // Shrink the drawing area to the requested size while the content is drawn
        (canvasScope.drawContext.transform as InsetTransform).setPaddedSize(0f, 0f, insetRight, insetBottom)

        // The finally block undoes the inset with negated values, even if onDraw throws.
        try {
            // Zero alpha or an empty size draws nothing, but the inset is still reset below.
            if (alpha > 0.0f && drawWidth > 0.0f && drawHeight > 0.0f) {
                if (useLayer) {
                    val bounds = Rects.fromOffsetAndSize(
                        0L,
                        (drawWidth.toRawBits().toLong() shl 32) or (drawHeight.toRawBits().toLong() and 0xffffffffL)
                    )
                    val canvas = canvasScope.drawContext.canvas
                    val layerPaint = paint ?: ColorConverter.createPaint().also { paint = it }
                    try {
                        canvas.saveLayer(bounds, layerPaint)
                        onDraw(drawScope)
                    } finally {
                        // restore pairs with saveLayer, so the saved layer is popped even when
                        // onDraw throws.
                        canvas.restore()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        } finally {
            (canvasScope.drawContext.transform as InsetTransform).setPaddedSize(-0f, -0f, -insetRight, -insetBottom)
        }
    }
}
