package app.ui.draw

import L0.d_2

import classroom.theme.DimensionTokens

object ArcGeometry {

    fun computeArc(
        canvasW: Float,
        canvasH: Float,
        density: d_2,
    ): ArcSpec {
        val strokePx = density.b0(DimensionTokens.borderWidth)
        val halfStroke = strokePx / 2f
        val bottomY = canvasH - halfStroke

        // The arc ends lie where the sine of the edge angle is one quarter.
        val edgeAngle = Math.toDegrees(Math.asin(0.25).toFloat().toDouble()).toFloat()
        val edgeSine = Math.sin(Math.toRadians(edgeAngle.toDouble())).toFloat()
        // Dividing by 1.25 puts the circle's top at halfStroke: bottomY − 0.25r − r = halfStroke,
        // since centerY = bottomY − 0.25r.
        val arcRadius = (bottomY - halfStroke) / 1.25f

        // Size and offset are packed as two float bit patterns: x in the high half, y in the low half.
        val arcSize = ((canvasW - strokePx).toRawBits().toLong() shl 32) or
            ((arcRadius * 2f).toRawBits().toLong() and 0xffffffffL)
        val centerY = bottomY - edgeSine * arcRadius
        val arcTopLeft = ((centerY - arcRadius).toRawBits().toLong() and 0xffffffffL) or
            (halfStroke.toRawBits().toLong() shl 32)

        return ArcSpec(
            strokeWidth = strokePx,
            arcSize = arcSize,
            arcTopLeft = arcTopLeft,
            startAngle = 180f - edgeAngle,
            sweepAngle = 2f * edgeAngle + 180f,
            baseY = centerY,
        )
    }
}
