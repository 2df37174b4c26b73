/*
 * Emits one of three composable bodies, each taking a composer from p1 and an integer flags value
 * from p2 and casting target to the type that branch needs. Kind 0 collects the activity's view
 * model flows and passes a NoticesContent to PushMessageUtils.renderPanel. Kind 1 and the default
 * branch open a node through the same composer sequence, fill in its measure policy, locals, key
 * hash and modifier, and end with composer.q(true).
 */
package app.notices.ui

import C0.q_2
import O.J0_2
import O.s_2
import Q.w_2
import android.content.Context
import app.dispatch2.MessageData
import app.notices.content.NoticesContent
import app.util.ContinuationArgs
import app.webview.UrlLoader
import c1.J_2
import c1.P_2
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import k0.B0_2
import marketing.PushMessageUtils
import o0.p_2
import q1.t_2

// Composable content of the notices screen; kind selects which part is emitted
class NoticesComposeLambda(
    private val kind: Int,
    private val target: Any,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        // Marker compared by identity with composer.M() in the kind 1 and default branches, so an
        // empty slot also forces the cached value to be created.
        val state = o0.l_2.a
        val alignment = C0.n_2.b
        when (kind) {
            0 -> {
                val composer = p1 as p_2
                val flags = (p2 as Number).toInt()
                val activity = target as NoticesActivity
                // When the low two bits of flags equal 2 and composer.B() returns true, only
                // composer.U() runs and nothing is emitted; any other flags value builds the
                // panel.
                if ((flags and 0x3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val x = w_2.a(composer)
                    val y = J_2.r(composer)
                    val state2 = h6.a_2.k(activity.viewModel.uiStateFlow, composer)
                    val loadState = (state2.value as NoticeUiState).loadState
                    val notices = h6.a_2.k(activity.viewModel.notices, composer)
                    // The content is wrapped by w0.h_2.d under the fixed key -245589809, and
                    // NoticesContent gets both the state holder state2 and the loadState already
                    // read from it.
                    PushMessageUtils.renderPanel(
                        false, w0.h_2.d(
                            -245589809, NoticesContent(
                                activity, x, y,
                                loadState, state2, notices, 1
                            ), composer
                        ), composer, 48
                    )
                }
            }

            1 -> {
                val composer = p1 as p_2
                val flags = (p2 as Number).toInt()
                val viewModel = target as NoticesViewModel
                if ((flags and 0x3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    val x = J0_2.q(J0_2.s(alignment))
                    // Between composer.a0(5004770) and composer.q(false) one stored slot is read
                    // and replaced only when needed, so recompositions with the same view model
                    // reuse one ContinuationArgs instance instead of building a new handler.
                    composer.a0(5004770)
                    val flag = composer.h(viewModel)
                    var value = composer.M()
                    // Create the click handler only when the view model changed
                    if (flag || value === state) {
                        value = ContinuationArgs(3, viewModel)
                        composer.k0(value)
                    }
                    val kFun = value as () -> Unit
                    composer.q(false)
                    val modifier = I.q_2.g(x, true, null, kFun, 14)
                    val measurePolicy = s_2.d(C0.c_2.k, false)
                    val z = composer.T.hashCode()
                    val u = composer.l()
                    val modifier2 = C0.a_2.c(modifier, composer)
                    val factory = b1.g_2.b
                    // When composer.S is true the node is built with composer.k(factory),
                    // otherwise composer.n0() is called; the o0.q_2 calls then apply
                    // measurePolicy, u, z and modifier2 before the text child is added.
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, u, composer)
                    o0.q_2.t(composer, z, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, modifier2, composer)
                    // The text element's first and third arguments are resolved from resource ids
                    // through h1.f_2.C and r4.a_2.m; the trailing integers are passed through
                    // unchanged.
                    B0_2.c(
                        h1.f_2.C(2131951692, composer),
                        null, r4.a_2.m(2131100716, composer),
                        O6.h_2.R, null, t_2.n, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058
                    )
                    composer.q(true)
                }
            }

            else -> {
                val composer = p1 as p_2
                val flags = (p2 as Number).toInt()
                val content = target as MessageData
                // composer.R gets the lowest flag bit and whether the low two bits differ from 2;
                // when it returns false, composer.U() runs instead of building the node.
                if (composer.R(flags and 0x1, (flags and 0x3) != 2)) {
                    composer.j(P_2.a)
                    val context = composer.j(P_2.b) as Context
                    val string = context.resources.getString(2131951872)
                    val modifier2 = J0_2.m(
                        content.modifier as q_2,
                        k0.g_2.a, Float.NaN, k0.g_2.b, Float.NaN
                    )
                    // composer.f(string) is checked against the stored slot, so an unchanged
                    // resource string keeps the same UrlLoader instance across recompositions.
                    val flag2 = composer.f(string)
                    var value2 = composer.M()
                    // Create the semantics block only when the description changed
                    if (flag2 || value2 === state) {
                        value2 = UrlLoader(string, 3)
                        composer.k0(value2)
                    }
                    val kFun3 = value2 as (Any?) -> Unit
                    val modifier4 = modifier2.e(j1.p_2.a(alignment, false, kFun3))
                    val measurePolicy2 = s_2.d(C0.c_2.k, true)
                    val z2 = composer.T.hashCode()
                    val u2 = composer.l()
                    val modifier3 = C0.a_2.c(modifier4, composer)
                    val factory2 = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory2)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy2, composer)
                    o0.q_2.C(b1.g_2.e, u2, composer)
                    // Kind 1 writes the hash through o0.q_2.t without a check, while this branch
                    // calls c1.w_2.q only under the condition below.
                    val hashSetter = b1.g_2.g
                    // Store the compound key hash only while inserting or when it changed
                    if (composer.S || composer.M() != z2) {
                        c1.w_2.q(z2, composer, z2, hashSetter)
                    }
                    // The MessageData content, cast to w0.c_2, runs with the composer after the
                    // modifier is set, so it is emitted inside this node before composer.q(true).
                    o0.q_2.C(b1.g_2.d, modifier3, composer)
                    (content.content as w0.c_2).invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

        }
    }
}
