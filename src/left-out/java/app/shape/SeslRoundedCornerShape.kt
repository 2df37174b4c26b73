/*
 * Builds the outline of a rectangle whose four corners come from a fixed template curve. a()
 * resolves each corner size in pixels, clamps it to half the shorter side, and asks
 * buildCornerPaths for that corner's nodes, rotated by 0, 90, 180 or 270 degrees and moved to a
 * packed offset. The corner lists are joined in clockwise order with an n_2 node between them and
 * passed to O0.b_2.f; with inverse set, a full-size rectangle path is also passed to path.e before
 * the result is wrapped in J0.C_2.
 */
package app.shape

import I0.e_2
import J0.L
import J0.w_2
import O0.C_2
import O0.k_2
import O0.l_2
import O0.n_2
import V.a_2
import android.graphics.Matrix
import app.timer.ui.mapPathNode
import y1.c_2
import y1.m_2
import kotlin.math.min

internal data class SeslRoundedCornerShape(
    val topStart: a_2,
    val topEnd: a_2,
    val bottomEnd: a_2,
    val bottomStart: a_2,
    val inverse: Boolean
) : L {

    override fun a(size: Long, layoutDirection: m_2, density: c_2): w_2 {
        val tl = topStart.a(size, density)
        val rightPx = topEnd.a(size, density)
        val leftPx = bottomStart.a(size, density)
        val bottomRightPx = bottomEnd.a(size, density)

        // Determine the original size
        val widthFloat = Float.fromBits((size shr 32).toInt())
        val heightFloat = Float.fromBits((size and 0xFFFFFFFFL).toInt())
        // The shorter side: for a 200 x 100 size this is 100, so each corner below is capped at 50
        // and an 80 px corner becomes 50.
        val diagonal = min(widthFloat, heightFloat)

        // Clamp each corner size to half of the shorter side
        val adjustedTl = if (tl > diagonal / 2) diagonal / 2 else tl
        val adjustedTr = if (rightPx > diagonal / 2) diagonal / 2 else rightPx
        val adjustedBl = if (leftPx > diagonal / 2) diagonal / 2 else leftPx
        val adjustedBr = if (bottomRightPx > diagonal / 2) diagonal / 2 else bottomRightPx

        // A corner size of 0 or less skips the template and leaves a single n_2 node at the
        // rectangle's corner point, here (0, 0).
        val topLeftPath = if (adjustedTl > 0f) {
            buildCornerPaths(adjustedTl, size, 0f, 0L)
        } else {
            listOf(n_2(0f, 0f))
        }

        val topEdgeEnd = widthFloat - adjustedTr
        // Offsets are packed with x in the high and y in the low 32 bits
        val topRightPath = if (adjustedTr > 0f) {
            buildCornerPaths(adjustedTr, size, 90f, (topEdgeEnd.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFFFFFFL))
        } else {
            listOf(n_2(widthFloat, 0f))
        }

        val rightEdgeEnd = heightFloat - adjustedBr
        // Each corner's offset is the top-left of its square: for a 200 x 100 shape with 50 px
        // corners, top-right sits at (150, 0), bottom-right at (150, 50) and bottom-left at (0,
        // 50).
        val bottomRightPath = if (adjustedBr > 0f) {
            buildCornerPaths(adjustedBr, size, 180f, ((widthFloat - adjustedBr).toRawBits().toLong() shl 32) or (rightEdgeEnd.toRawBits().toLong() and 0xFFFFFFFFL))
        } else {
            listOf(n_2(widthFloat, heightFloat))
        }

        val bottomLeftPath = if (adjustedBl > 0f) {
            buildCornerPaths(adjustedBl, size, 270f, (0f.toRawBits().toLong() shl 32) or ((heightFloat - adjustedBl).toRawBits().toLong() and 0xFFFFFFFFL))
        } else {
            listOf(n_2(0f, heightFloat))
        }

        // flatten keeps the list order top-left, top-right, bottom-right, bottom-left, then k_2.c,
        // so reordering these lists changes the outline.
        val path = O0.b_2.f(
            listOf(
                listOf(O0.o(0f, adjustedTl)), topLeftPath,
                listOf(n_2(topEdgeEnd, 0f)), topRightPath,
                listOf(n_2(widthFloat, rightEdgeEnd)), bottomRightPath,
                listOf(n_2(adjustedBl, heightFloat)), bottomLeftPath,
                listOf(n_2(0f, adjustedBl), k_2.c)
            ).flatten()
        )

        // The inverse case calls path.e with a rectangle spanning the whole size, path itself and
        // 0, and path is wrapped afterwards.
        if (inverse) {
            val innerRect = listOf(
                O0.o(0f, 0f),
                n_2(widthFloat, 0f),
                n_2(widthFloat, heightFloat),
                n_2(0f, heightFloat),
                n_2(0f, 0f),
                k_2.c
            )

            val innerPath = O0.b_2.f(innerRect)
            path.e(innerPath, path, 0)
        }

        return J0.C_2(path)
    }

    companion object {
        // Builds the path nodes of one corner, rotated by angle and moved to the packed offset
        @JvmStatic
        fun buildCornerPaths(
            cornerSizePx: Float,
            originalSize: Long,
            angle: Float,
            offsetRad: Long
        ): List<C_2> {
            val pathNodes: Iterable<C_2>
            // When e_2.e reports true for originalSize no template nodes are made, and the
            // rotation and placement below map an empty list.
            if (e_2.e(originalSize)) {
                pathNodes = emptyList()
            } else {
                val halfSize =
                    (e_2.c(originalSize) / 2f)
                val scaledCornerSizePx = cornerSizePx.coerceIn(0f, halfSize)
                val scaleCornerSizePx =
                    scaledCornerSizePx / halfSize

                // c1Offset stays 1 up to ratio 0.5, then falls linearly to about 0.861 at 0.9 and
                // above; ratio 0.7 gives 1 - 0.5 * 0.1388 ≈ 0.931.
                val c1Offset = when {
                    scaleCornerSizePx > 0.5f -> {
                        1f - min(
                            1f,
                            (scaleCornerSizePx - 0.5f) / 0.4f
                        ) * 0.13877845f
                    }

                    else -> 1f
                }

                // c2Offset stays 1 up to ratio 0.6 and rises to about 1.0425 at 0.9 and above,
                // scaling the 83.62 coordinates; ratio 0.75 gives about 1.021.
                val c2Offset = when {
                    scaleCornerSizePx > 0.6 -> {
                        min(
                            1f,
                            (scaleCornerSizePx - 0.6f) / 0.3f
                        ) * 0.042454004f + 1f
                    }

                    else -> 1f
                }

                // In units of 100 per corner size: halfSize 50 with a 25 px corner gives min(200,
                // 128.19) = 128.19, and a 50 px corner gives min(100, ≈110.4) = 100.
                val edgeLength = min(
                    halfSize / scaledCornerSizePx * 100f,
                    c1Offset * 128.19f
                )
                // Coordinates mirror across the diagonal by swapping x and y, so the curve runs
                // symmetrically from (0, edgeLength) to (edgeLength, 0).
                val series = listOf(
                    n_2(
                        0f,
                        edgeLength
                    ),
                    l_2(0f, c2Offset * 83.62f, 4.64f, 67.45f, 13.36f, 51.16f),
                    l_2(22.07f, 34.86f, 34.86f, 22.07f, 51.16f, 13.36f),
                    l_2(
                        67.45f,
                        4.64f,
                        c2Offset * 83.62f,
                        0f,
                        edgeLength, 0f
                    ),
                    n_2(
                        edgeLength, 0f
                    )
                )
                val matrix = Matrix()
                // Dividing by 100 turns template units into pixels; with a 25 px corner, 128.19
                // becomes about 32.05.
                val factor = scaledCornerSizePx / 100f
                matrix.setScale(factor, factor)
                val path = series.map {
                    mapPathNode(it, matrix)
                }
                pathNodes = path
            }

            // Rotate the corner by the given angle
            val matrix = Matrix().apply {
                // For corner size c the three calls translate by -c/2, rotate, then translate
                // back; at 180 degrees the point (0, 0) maps to (c, c).
                preTranslate(-cornerSizePx / 2, -cornerSizePx / 2)
                postRotate(angle)
                postTranslate(
                    cornerSizePx / 2,
                    cornerSizePx / 2
                ) // Rotate around the corner's center
            }

            val matrixPlacement = Matrix().apply {
                // Unpacks offsetRad the way a() packed it: x from the high 32 bits, y from the low
                // 32.
                setTranslate(
                    Float.fromBits(offsetRad.shr(32).toInt()),
                    Float.fromBits((offsetRad and 0xFFFFFFFFL).toInt())
                )
            }

            // Apply the rotation, then move the corner into place
            return pathNodes.map {
                mapPathNode(it, matrix)
            }.map {
                mapPathNode(it, matrixPlacement)
            }
        }

    }

}
