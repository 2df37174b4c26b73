/*
 * Composable body for a panel around a PositionedLayout, chosen by kind. Any non-zero kind
 * provides localEnabled as true and runs a kind 0 copy inside it. Kind 0 builds a modifier from a
 * stored semantics block, a positioned callback and a 1 or 0 value taken from
 * canCalculatePosition. It then emits a node with the content policy and runs content inside it.
 * Both kinds skip their work and call composer.U when composer.R returns false.
 */
package app.ui.layout

import Z0.Z_2
import o0.X_2
import kotlin.jvm.internal.Lambda

class PanelContentLambda(
    val layoutNode: PositionedLayout,
    val content: X_2,
    val kind: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    override fun invoke(param1: Any?, param2: Any?) {
        when (kind) {
            0 -> {
                val composer = param1 as o0.p_2
                val changed = (param2 as Number).toInt()
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Each M() read below is compared with the o0.l_2.a marker and filled through
                    // k0 when it matches. The reads for semantics, callback and policy therefore
                    // keep the same order on every pass.
                    var semantics = composer.M()
                    val empty = o0.l_2.a
                    if (semantics === empty) {
                        semantics = LayoutLambdas.semanticsBlock
                        composer.k0(semantics)
                    }
                    val semanticsModifier = j1.p_2.a(C0.n_2.b, false, semantics as (Any?) -> Any?)
                    val layoutChanged = composer.h(layoutNode)
                    var onPositioned = composer.M()
                    // A changed layoutNode, as reported by composer.h, gets a new
                    // PositionedLayoutCallback of kind 1 even when a callback is already stored.
                    if (layoutChanged || onPositioned === empty) {
                        onPositioned = PositionedLayoutCallback(layoutNode, 1)
                        composer.k0(onPositioned)
                    }
                    val modifier = G0.i_2.a(
                        Z0.G_2.o(semanticsModifier, onPositioned as (Any?) -> Any?),
                        if (layoutNode.canCalculatePosition) 1.0f else 0.0f
                    )
                    PositionedLayouts.localLayout
                    val value = content.value as (Any?, Any?) -> Any?
                    var measurePolicy = composer.M()
                    if (measurePolicy === empty) {
                        measurePolicy = LayoutMeasurePolicies.contentPolicy
                        composer.k0(measurePolicy)
                    }
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = C0.a_2.c(modifier, composer)
                    b1.h_2.a.javaClass
                    val factory = b1.g_2.b
                    // Emits the layout node and applies its policy, locals and modifier
                    composer.d0()
                    // composer.S chooses between creating the node from factory and calling n0();
                    // the property setters after it run in both cases.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy as Z_2, composer)
                    o0.q_2.C(b1.g_2.e, localMap, composer)
                    o0.q_2.t(composer, compositeKeyHash, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, materialized, composer)
                    // content runs with 0 only after the node's policy, locals, hash and modifier
                    // are set, and q(true) follows it.
                    value.invoke(composer, 0)
                    composer.q(true)
                } else composer.U()
            }

            else -> {
                val composer = param1 as o0.p_2
                val changed = (param2 as Number).toInt()
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The nested instance shares layoutNode and content but has kind 0, so this
                    // branch only wraps the kind 0 body in the localEnabled value.
                    o0.q_2.a(
                        PositionedLayouts.localEnabled.a(true),
                        w0.h_2.d(1022273628, PanelContentLambda(layoutNode, content, 0), composer),
                        composer,
                        56
                    )
                } else composer.U()
            }
        }
    }
}
