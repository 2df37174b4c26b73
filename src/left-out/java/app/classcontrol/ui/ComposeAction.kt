/*
 * Bundles several two-argument callbacks into one class: three captured values and a mode number
 * are fixed at construction, and invoke(first, second) picks a branch by mode. Each branch casts
 * the captured values and the first argument to the types it needs and passes them on. Most
 * branches forward to a single rendering call, mode 1 launches a coroutine, mode 2 updates a
 * shared float accumulator, and mode 6 runs the group calls on first itself. If a cast type does
 * not match the mode, invoke throws a ClassCastException.
 */
package app.classcontrol.ui

import android.graphics.drawable.Drawable
import app.timer.ui.ClassDetailsUiKt
import app.util.AppHelpers
import app.device2.SelectionOption
import app.about.UiHelpersKt
import app.display.DisplayManager2
import app.text.TextRowsKt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ComposeAction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val mode: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * The flags value is discarded; only the other four arguments reach the primary constructor.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, flags: Int, mode: Int) : this(arg1, arg2, arg3, mode)

    /**
     * Fixes mode 1 and reorders the arguments, so entry lands in arg1, scope in arg2 and
     * transition in arg3, matching the casts in branch 1.
     */
    constructor(scope: CoroutineScope, transition: G.b0_2, entry: E2.d_2) : this(entry, scope, transition, 1)

    override fun invoke(first: Any?, second: Any?) {
        when (mode) {
            0 -> {
                val entry = arg1 as E2.d_2
                val holder = arg2 as z0.c_2
                val content = arg3 as w0.c_2
                ca.H_2.e(entry, holder, content, first as o0.p_2, o0.q_2.F(385))
            }
            1 -> {
                val scope = arg2 as CoroutineScope
                val transition = arg3 as G.b0_2
                val entry = arg1 as E2.d_2
                val progress = first as Float
                // Launches and returns at once; second is ignored here, and the animation runs in
                // scope with the progress value captured.
                scope.launch(
                    block = EntryAnimation(progress, transition, entry, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            2 -> {
                val consumed = arg1 as Ref.FloatRef
                val logic = arg2 as K.W0_2
                val scrollScope = arg3 as K.U0_2
                val value = first as Float
                // consumed holds the total already applied, so only the part of value not yet
                // consumed is passed on; for example, consumed 10 and value 25 send a difference
                // of 15 through logic.d and then logic.h.
                val delta = logic.h(logic.d(value - consumed.element))
                val target = scrollScope.a
                val applied = logic.d(logic.g(target.c(target.k, delta, 1)))
                // Adds only what comes back as applied, so a later invoke with the same value
                // passes on just the leftover.
                consumed.element += applied
            }
            3 -> {
                val modifier = arg1 as C0.q_2
                val slot = arg2 as (o0.p_2, Int) -> Unit
                val content = arg3 as w0.c_2
                AppHelpers.SlottedContent(o0.q_2.F(385), modifier, slot, first as o0.p_2, content)
            }
            4 -> {
                val modifier = arg1 as C0.q_2
                val drawable = arg2 as Drawable
                val content = arg3 as w0.c_2
                DisplayManager2.DrawableBackground(modifier, drawable, content, first as o0.p_2, o0.q_2.F(385))
            }
            5 -> {
                val modifier = arg1 as C0.q_2
                val shape = arg2 as app.selection.Q_2
                val content = arg3 as w0.c_2
                W.v_2.f(modifier, shape, content, first as o0.p_2, o0.q_2.F(385))
            }
            6 -> {
                val modifier = arg1 as C0.q_2
                val state = arg2 as o0.X_2<*>
                val content = arg3 as w0.c_2
                val composer = first as o0.p_2
                // `as` binds tighter than `and`, so both tests read the Int second: with second 2
                // the first argument is 0 and the second is false; when R returns false, the
                // branch falls to composer.U().
                if (composer.R(second as Int and 1, (second and 3) != 2)) {
                    var remembered = composer.M()
                    // The remembered slot is filled once: a new K.S_2 is built and stored with k0
                    // only when M() returns the o0.l_2.a marker, so later calls reuse the stored
                    // value.
                    if (remembered === o0.l_2.a) {
                        remembered = K.S_2(state, 7)
                        composer.k0(remembered)
                    }
                    val resolved = Z0.G_2.n(modifier, remembered as (Any?) -> Unit)
                    val measurePolicy = O.s_2.d(C0.c_2.k, true)
                    val groupKey = composer.T.hashCode()
                    val outer = composer.l()
                    val projection = C0.a_2.c(resolved, composer)
                    val factory = b1.g_2.b
                    // The calls from d0 through q(true) stay in this order around content.invoke,
                    // with S choosing between k(factory) and n0().
                    composer.d0()
                    if (composer.S) composer.k(factory) else composer.n0()
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, outer, composer)
                    o0.q_2.t(composer, groupKey, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, projection, composer)
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
            7 -> TextRowsKt.TwoLineText(o0.q_2.F(1), arg3 as C0.q_2, arg1 as String, arg2 as String, first as o0.p_2)
            8 -> UiHelpersKt.ConfirmationDialog(arg1 as String, arg2 as () -> Unit, arg3 as () -> Unit, first as o0.p_2, o0.q_2.F(1))
            else -> {
                val selected = arg1 as SelectionOption
                val action = arg3 as (SelectionOption) -> Unit
                ClassDetailsUiKt.OptionPicker(selected, arg2 as SelectionOption, action, first as o0.p_2, o0.q_2.F(1))
            }
        }
    }
}
