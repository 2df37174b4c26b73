/*
 * Supplies the body of several slots behind one three-argument function, with kind choosing the
 * body: dialog slot content, a scrollbar thumb, two card action rows around a padded item, one
 * labeled row, or the landing screen. leadingSlot and trailingSlot carry what that body needs and
 * are cast on each call. A kind paired with values of other types therefore fails with
 * ClassCastException.
 */
package app.notices.content

import app.cards.CardActions
import classroom.theme.SpacingDimens
import app.device2.LandingScreenNavigations
import app.landing.LandingContent
import app.scrollbar.ScrollbarState
import app.theme.ThemeColors
import app.tokens.ColorToken
import app.ui.AlertDialogScope
import app.ui.ScrollbarScope
import onboarding.ScreenShareScreen
import onboarding.ViewModelCallback
import onboarding.ViewModelValueCallback

class DialogScaffoldSlots(
    val kind: Int,
    val leadingSlot: Any?,
    val trailingSlot: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        when (kind) {
            0 -> {
                val dialogScope = p1 as AlertDialogScope
                val composer = p2 as o0.p_2
                var changed = (p3 as Number).toInt()
                // When neither bit 2 nor bit 4 is set, composer.f(dialogScope) decides which is
                // added: true adds 4, false adds 2. Example: changed = 16 with f false becomes 18,
                // which matches the test below; with f true it becomes 20, and 20 and 0x13 = 16,
                // so content is emitted.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(dialogScope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.U()
                } else {
                    // Each composer.a0 is matched by a composer.q(false). The first pair encloses
                    // nothing and the second encloses only the leading slot, so the trailing slot
                    // runs after both pairs have ended.
                    composer.a0(1639839570)
                    composer.q(false)
                    val leading = leadingSlot as Function3<Any?, Any?, Any?, Any?>?
                    composer.a0(1639840978)
                    // Only bits 0xe are forwarded, so a slot never sees the 0x10 bit: changed =
                    // 0x14 passes 4. A null slot is skipped.
                    leading?.invoke(dialogScope, composer, changed and 0xe)
                    composer.q(false)
                    val trailing = trailingSlot as Function3<Any?, Any?, Any?, Any?>?
                    trailing?.invoke(dialogScope, composer, changed and 0xe)
                }
            }

            1 -> {
                val thumb = p1 as ScrollbarScope
                val composer = p2 as o0.p_2
                var changedThumb = (p3 as Number).toInt()
                if ((changedThumb and 6) == 0) {
                    changedThumb = changedThumb or (if (composer.f(thumb)) 4 else 2)
                }
                if ((changedThumb and 0x13) == 18 && composer.B()) {
                    composer.U()
                } else {
                    composer.a0(-2030263106)
                    // Both thumb colors are resolved from theme tokens on every non-skipped call
                    // and combined into a ThumbAnimationSpec inside the a0/q(false) pair.
                    val thumbColor = ThemeColors.resolve(ColorToken.ScrollbarThumbActivate, composer)
                    val thumbOffColor = ThemeColors.resolve(ColorToken.ScrollbarThumbInActivate, composer)
                    val thumbColors = ThumbAnimationSpec(thumbColor, thumbOffColor)
                    composer.q(false)
                    thumb.thumb(
                        leadingSlot as ScrollbarState,
                        thumbColors,
                        trailingSlot as M.k_2,
                        composer,
                        ((changedThumb shl 12) and 0xe000) or 0xc00,
                    )
                }
            }

            2 -> {
                val listScope = p1 as O.D_2
                val composer = p2 as o0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.U()
                } else {
                    val onPrimaryClick = leadingSlot as Function0<Any?>
                    val onSecondaryClick = trailingSlot as Function0<Any?>
                    val builderState = O.A_2.a(O.k_2.c, C0.c_2.w, composer, 0)
                    val resumeFrame = java.lang.Long.hashCode(composer.T)
                    val currentCompositionLocalMap = composer.l()
                    val companion = C0.n_2.b
                    val boxModifier = C0.a_2.c(companion, composer)
                    val nodeFactory = b1.g_2.b
                    // composer.d0() pairs with the composer.q(true) after the second row.
                    // composer.S selects composer.k(nodeFactory) over composer.n0() before any
                    // o0.q_2 call, and the rows come between these two ends.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, builderState, composer)
                    o0.q_2.C(b1.g_2.e, currentCompositionLocalMap, composer)
                    o0.q_2.t(composer, resumeFrame, b1.g_2.g)
                    o0.q_2.y(composer, b1.g_2.h)
                    o0.q_2.C(b1.g_2.d, boxModifier, composer)
                    CardActions.primaryRow(onPrimaryClick, composer, 0)
                    k0.V_2.c(
                        0.0f,
                        0,
                        0L,
                        O.e_2.B(companion, SpacingDimens.dividerPadding, 0.0f, 2),
                        composer,
                    )
                    CardActions.secondaryRow(onSecondaryClick, composer, 0)
                    composer.q(true)
                }
            }

            3 -> {
                val cardScope = p1 as O.D_2
                val composer = p2 as o0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.U()
                } else {
                    // leadingSlot must be the label String and trailingSlot the click function;
                    // the card scope argument is not used.
                    CardActions.labeledRow(leadingSlot as String, trailingSlot as Function0<Any?>, composer, 0)
                }
            }

            else -> {
                val landingNav = p1 as LandingScreenNavigations
                val composer = p2 as o0.p_2
                val changed = (p3 as Number).toInt()
                val screen = leadingSlot as ScreenShareScreen
                val changedFlags = if ((changed and 6) == 0) {
                    changed or (if (composer.f(landingNav)) 4 else 2)
                } else {
                    changed
                }
                if ((changedFlags and 0x13) == 18 && composer.B()) {
                    composer.U()
                } else {
                    composer.a0(5004770)
                    val screenChanged = composer.h(screen)
                    var viewModel = composer.M()
                    val empty = o0.l_2.a
                    // The value from composer.M() is kept unless composer.h(screen) is true or it
                    // is identical to o0.l_2.a. In those cases a new ViewModelCallback(screen, 0)
                    // replaces it and is passed to composer.k0.
                    if (screenChanged || viewModel === empty) {
                        viewModel = ViewModelCallback(screen, 0)
                        composer.k0(viewModel)
                    }
                    val onMenuJoinClassClick = viewModel as Function0<Any?>
                    composer.q(false)
                    // The new navigation holder keeps onClassItemClick from the incoming
                    // landingNav but takes its second callback from the one obtained above.
                    val sessionScope = LandingScreenNavigations(landingNav.onClassItemClick, onMenuJoinClassClick)
                    val trailingValue = trailingSlot as U0.a_2
                    composer.a0(5004770)
                    val screenChanged2 = composer.h(screen)
                    var next2 = composer.M()
                    // Same reuse rule for the value-change callback, built with
                    // ViewModelValueCallback(screen, 1); screen is checked through composer.h
                    // again for this second pair.
                    if (screenChanged2 || next2 === empty) {
                        next2 = ViewModelValueCallback(screen, 1)
                        composer.k0(next2)
                    }
                    val onValueChange = next2 as Function1<Any?, Any?>
                    composer.q(false)
                    LandingContent.show(
                        sessionScope,
                        trailingValue,
                        onValueChange,
                        screen.uiState,
                        screen.session.value,
                        null,
                        composer,
                        0,
                    )
                }
            }
        }
    }
}
