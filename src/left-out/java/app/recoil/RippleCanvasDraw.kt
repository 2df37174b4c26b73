/*
 * Draws a two-layer icon into a draw scope, optionally over a ring. Each call rereads both
 * path-node lists and both alpha values, so animated holders show their current state. The ring
 * size and the path scale come from the two floats packed in drawScope.c(): the upper 32 bits
 * first, then the lower 32 bits.
 */
package app.recoil

import o0.X0
import o0.X_2

class RippleCanvasDraw(
    val hideBackground: Boolean,
    val iconColor: J0.r_2,
    val backgroundColor: J0.r_2,
    val enabled: Boolean,
    firstPathNodes: X_2,
    val firstAlpha: X0,
    secondPathNodes: X_2,
    secondAlpha: G.l_2
) : (L0.d_2) -> Unit {
    val firstPathNodes: X0 = firstPathNodes
    val secondPathNodes: X0 = secondPathNodes
    val secondAlpha: X0 = secondAlpha

    override fun invoke(drawScope: L0.d_2) {
        // 배경 원은 hideBackground가 false일 때만 그리며, 비활성 상태에서는 흐리게 그립니다.
        if (!hideBackground) {
            val backgroundArgb = backgroundColor.a()
            // Radius and stroke width are fixed fractions of the upper float; at 64 the ring has
            // radius 18 and stroke width 3.
            val radius = Float.fromBits((drawScope.c() shr 32).toInt()) * 0.28125f
            val stroke = L0.h_2(Float.fromBits((drawScope.c() shr 32).toInt()) * 0.046875f, 0.0f, 0, 0, 18)
            L0.d_2.m0(drawScope, backgroundArgb, radius, 0L, if (enabled) 1.0f else 0.4f, stroke, 100)
        }
        // 벡터 경로를 캔버스 크기에 맞게 늘린 뒤 아이콘 색으로 그립니다.
        val outerPath = O0.b_2.f(firstPathNodes.getValue() as List<*>)
        val outerMatrix = J0.B_2.a()
        J0.B_2.e(
            outerMatrix,
            Float.fromBits((drawScope.c() shr 32).toInt()),
            Float.fromBits((drawScope.c() and 0xffffffffL).toInt())
        )
        outerPath.h(outerMatrix)
        val iconArgb = iconColor.a()
        // Each path's alpha is J0.q_2.d of the icon colour times that path's own alpha value, so a
        // holder value of 0.5 halves whatever d yields.
        L0.d_2.l0(drawScope, outerPath, iconArgb, J0.q_2.d(iconArgb) * (firstAlpha.getValue() as Number).toFloat(), null, 56)

        val centerPath = O0.b_2.f(secondPathNodes.getValue() as List<*>)
        val centerMatrix = J0.B_2.a()
        J0.B_2.e(
            centerMatrix,
            Float.fromBits((drawScope.c() shr 32).toInt()),
            Float.fromBits((drawScope.c() and 0xffffffffL).toInt())
        )
        centerPath.h(centerMatrix)
        val iconAlpha = J0.q_2.d(iconArgb)
        L0.d_2.l0(drawScope, centerPath, iconArgb, (secondAlpha.getValue() as Number).toFloat() * iconAlpha, null, 56)
    }
}
