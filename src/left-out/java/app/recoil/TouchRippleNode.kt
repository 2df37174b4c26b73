/*
 * Draws the touch ripple. H0 creates a scale state of 1 and hands the interaction handler and the
 * RecoilRippleNode to P0, and I0 reverses both with Q0. Drawing passes lambdas, so the strategy
 * reads pressHandler and scaleState when it runs.
 */
package app.recoil

import J0.L
import O.x0_2
import b1.J_2

class TouchRippleNode(
    interactionSource: M.k_2,
    enabled: Boolean,
    radius: Float,
    shape: L?,
    color: J0.r_2?,
    padding: x0_2?,
    onPress: W9.a_2?,
    drawStrategy: Y9.a_2
) : b1.k_2(), b1.n_2, b1.i_2 {

    var scaleState: G.d_2? = null
    var isEnabled = enabled
    var scaleRatio = radius
    var shape: L? = shape
    var color: J0.r_2? = color
    var padding: x0_2? = padding
    var onPress: W9.a_2? = onPress
    var drawStrategy: Y9.a_2 = drawStrategy
    var pressHandler: Y8.c_2 = Y8.c_2.e

    val interactionHandler = Y8.b_2(interactionSource) { pressHandler = it }
    /**
     * Scale ratio, shape and padding reach RecoilRippleNode through lambdas and follow later
     * assignments, but color and onPress are read once here, so later changes to them are not
     * seen.
     */
    val drawInfo: RecoilRippleNode? = RecoilRippleNode(
        interactionSource,
        { this.scaleRatio },
        { this.shape },
        this.color,
        this.onPress,
        { this.padding }
    )
    var interactionSourceValue: M.k_2 = interactionSource

    override fun H0() {
        scaleState = G.e_2.a(1.0f)

        P0(interactionHandler)
        drawInfo?.let { P0(it) }
    }

    override fun I0() {
        scaleState = null
        Q0(interactionHandler)
        drawInfo?.let { Q0(it) }
    }

    override fun J_2.i() {
        if (!isEnabled) {
            b() // 비활성 상태에서는 내용만 그립니다.
            return
        }

        drawStrategy.b0(
            this,
            { pressHandler },
            { scaleState }
        )
    }
}
