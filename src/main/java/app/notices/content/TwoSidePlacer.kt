/*
 * Places the measured parts of a bar in one pass. The start, end and centre parts go at the
 * origin, the title is centred between the insets, and the bottom part sits flush with the bottom
 * edge. A badge is placed only when an indicator exists.
 */
package app.notices.content

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import app.ui.layout.Indicator

/**
 * Places the slots of a bar layout; the title is centred between the window insets.
 */
class TwoSidePlacer(
    val startPlaceable: Placeable,
    val endPlaceable: Placeable,
    val centerPlaceable: Placeable,
    val titlePlaceable: Placeable,
    val width: Int,
    val alignmentLine: WindowInsets,
    val measureScope: MeasureScope,
    val height: Int,
    val verticalOffset: Int,
    val bottomPlaceable: Placeable,
    val indicator: Indicator?,
    val badgePlaceable: Placeable,
    val badgeOffset: Int?
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            startPlaceable.placeRelative(0, 0)
            endPlaceable.placeRelative(0, 0)
            centerPlaceable.placeRelative(0, 0)

            val freeWidth = width - titlePlaceable.width
            val layoutDirection = measureScope.layoutDirection

            // Centres the title in the span between the insets. With width 1000, title 400, left
            // inset 100 and right 0, x = (100 + 600 - 0) / 2 = 350, so the title spans 350 to 750
            // around the centre 550.
            val x = (alignmentLine.getLeft(measureScope, layoutDirection) + freeWidth -
                    alignmentLine.getRight(measureScope, measureScope.layoutDirection)) / 2

            // place is used instead of placeRelative, so x is not mirrored in RTL.
            titlePlaceable.place(x, height - verticalOffset)
            bottomPlaceable.placeRelative(0, height - bottomPlaceable.height)

            val indicator = indicator
            if (indicator != null) {
                // badgeOffset must be non-null whenever indicator is set, or the !! throws.
                badgePlaceable.placeRelative(indicator.x, height - badgeOffset!!)
            }
        }
    }
}
