/*
 * Builds the recoil press effect: seslRecoil wraps a modifier with interaction handling and
 * appends a RecoilModifierElement, and defaultIndication makes a RippleIndicationFactory; both
 * take the radius and draw strategy from the chosen preset's spec.
 */
package app.recoil

import J0.L
import O.z0_2
import androidx.compose.runtime.Composable

val defaultSpec = o0.B_2 { true }

@Composable
fun C0.q_2.seslRecoil(
    interactionSource: M.k_2,
    preset: RecoilPreset = RecoilPreset.List,
    shape: L?,
    enabled: Boolean = true,
    padding: z0_2 = z0_2(0f, 0f, 0f, 0f)
): C0.q_2 {
    var color = J0.q_2.g

    val spec = preset.spec
    val radius = spec.radius
    val strategy = spec.drawStrategy

    // 색이 지정되지 않았으면 리플 색을 가져옵니다.
    if (color == 16L) {
        color = j5.b_2.O(W8.x_2.Ripple)
    }

    // The receiver passes through three nested wrapping calls that share one interaction source
    // and enabled flag, so the recoil element is added last, after all of them.
    return I.q_2.i(
        I.q_2.j(a.a_2.d0(this, interactionSource, enabled), interactionSource, enabled),
        interactionSource,
        enabled
    ).e(
        RecoilModifierElement(
            interactionSource, enabled, radius, color, shape, padding, strategy
        )
    )
}

fun defaultIndication(
    preset: RecoilPreset = RecoilPreset.Button,
    shape: L? = J0.w_2.b
): RippleIndicationFactory {

    val color = J0.q_2.g

    val spec = preset.spec

    return RippleIndicationFactory(color, spec.radius, shape, spec.drawStrategy)
}
