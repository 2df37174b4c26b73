/*
 * Replays PositionedLayouts.positionedLayout with the captured node, callback, modifier and
 * policy, taking the composer from the first argument and passing changed with its lowest bit set
 * through o0.q_2.F.
 */
package app.ui.layout

import kotlin.jvm.internal.Lambda

class LayoutRenderLambda(
    val layoutNode: PositionProvider, val onRender: () -> Unit, val modifier: LayoutProperties, val measurePolicy: w0.c_2,
    val changed: Int, val forceRecompose: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(param1: Any?, param2: Any?) {
        (param2 as Number).toInt()
        PositionedLayouts.positionedLayout(
            layoutNode,
            onRender,
            modifier,
            measurePolicy,
            param1 as o0.p_2,
            o0.q_2.F(changed or 1),
            forceRecompose
        )
    }
}
