/*
 * Serves two roles chosen by constructor. One fills a lazy grid with a single header item followed
 * by one item per screen-state entry. The other draws a set of circles placed around the center of
 * the draw area. Both public constructors fix kind and reuse the same three untyped fields for
 * different types, and invoke casts them back according to kind.
 */
package app.ui.compose

import canvas.DrawTransform
import composable.ComposableLambda
import drawing.DrawScope
import geometry.centerOf
import graphics.Color
import grid.GridInterval
import grid.GridScope
import grid.ItemLambda
import grid.SpanLambda
import images.ImageLoader
import lazy.KeyLambda
import model.ScreenState
import runtime.MutableState
import settings.Controller
import sizes.minDimension
import text.SharedLambda
import widget.RingColors

class GridContentLambda private constructor(
    val kind: Int,
    val segments: Any?,
    val scales: Any?,
    val palette: Any?,
    val strokeWidth: Float,
) : (Any?) -> Any {

    /**
     * Drawing variant (kind 1): segments holds offset pairs, scales holds per-circle alpha values,
     * and strokeWidth is used as the circle radius.
     */
    constructor(segments: ArrayList<*>, scales: ArrayList<*>, palette: RingColors, strokeWidth: Float) :
        this(1, segments, scales, palette, strokeWidth)

    /**
     * Grid variant (kind 0); its parameter order differs from the field order, with strokeWidth
     * before palette.
     */
    constructor(segments: MutableState<*>, scales: Controller, strokeWidth: Float, palette: ImageLoader) :
        this(0, segments, scales, palette, strokeWidth)

    override operator fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val state = segments as MutableState<*>
                val controller = scales as Controller
                val loader = palette as ImageLoader
                val scope = p1 as GridScope
                // Header item spanning the whole row
                val headerSpan = SharedLambda(6)
                val header = HeaderContent(state, 0)
                val headerLambda = ComposableLambda(header, -1782071361, true)
                // The header is added as an interval of exactly one item carrying its own span
                // lambda, and the scope is then flagged as having custom spans.
                val intervals = scope.intervals
                val spanLambda = SpanLambda(0, headerSpan)
                val headerType = SharedLambda(18)
                val headerItem = ItemLambda(0, headerLambda)
                val headerContent = ComposableLambda(headerItem, -291643851, true)
                intervals.addInterval(1, GridInterval(null, spanLambda, headerType, headerContent))
                scope.hasCustomSpans = true
                // One grid item per entry of the screen state
                val items = (state.value as ScreenState).items
                val keyFactory = SharedLambda(7)
                // The item count is read from the list at the time this lambda runs; an empty list
                // adds an interval of zero items after the header.
                val size = items.size
                val keyLambda = KeyLambda(2, keyFactory, items)
                val typeLambda = ContentTypeLambda(0, items)
                val content = ItemContent(items, controller, strokeWidth, loader)
                val contentLambda = ComposableLambda(content, -1117249557, true)
                intervals.addInterval(size, GridInterval(keyLambda, GridScope.defaultSpan, typeLambda, contentLambda))
                Unit
            }
            else -> {
                val offsets = segments as ArrayList<*>
                val alphas = scales as ArrayList<*>
                val colors = palette as RingColors
                val radius = strokeWidth
                val drawScope = p1 as DrawScope
                DrawScope.drawRect(drawScope, Color.Transparent, 0L, 0L, 0.0f, null, 126)
                val center = centerOf(drawScope.size)
                // Offsets are scaled by 0.36458 of the smaller side: for a 400 x 300 area the unit
                // is about 109.4 px, so a pair (0.5, -0.5) moves a circle by about (54.7, -54.7)
                // from the center.
                val scale = minDimension(drawScope.size) * 0.36458f
                offsets.forEachIndexed { i, item ->
                    val pair = item as Pair<*, *>
                    val x = (pair.first as Number).toFloat()
                    val y = (pair.second as Number).toFloat()
                    // When alphas is shorter than offsets, the missing alpha falls back to fully
                    // opaque.
                    val alphaValue = alphas.getOrNull(i) as Float?
                    val alpha = alphaValue ?: 1.0f
                    // Only four colors exist: index 3 and every later index share the fourth
                    // color.
                    val ringColor = when (i) {
                        0 -> colors.first
                        1 -> colors.second
                        2 -> colors.third
                        else -> colors.fourth
                    }
                    val dx = x * scale
                    val dy = y * scale
                    (drawScope.drawContext.transform as DrawTransform).translate(dx, dy)
                    // Each circle is drawn at the center in a temporarily translated space; the
                    // finally block undoes the translation before the next circle, so offsets
                    // never accumulate.
                    try {
                        DrawScope.drawCircle(drawScope, ringColor, radius, center, alpha, null, 112)
                    } finally {
                        (drawScope.drawContext.transform as DrawTransform).translate(-dx, -dy)
                    }
                }
                Unit
            }
        }
    }
}
