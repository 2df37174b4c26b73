/*
 * Packs eight small composable lambdas into one class, chosen by branch. extra carries the one
 * value each branch needs: a title string id, a checkbox resource set, a menu entry, a Drawable, a
 * RemoteAction, a content lambda, an AnimatedTransition or a Context. Branch 6 returns a modifier,
 * and every other branch emits UI and returns Unit. Each branch casts p1, p2, p3 and extra to the
 * types it expects, so pairing a branch with the wrong arguments fails with an exception.
 */
package app.compose.content

import actions.ContextAction
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import animation.AnimatedTransition
import animation.Converters
import animation.Transitions
import app.notices.content.CheckboxResourceSet
import app.screenshare.coroutines.ComposeModifier
import app.state2.ComposeLayout
import app.typography.ColorSchemeLocals
import app.typography.ThemeColors
import app.ui.DialogTitleScope
import app.ui.TopAppBarScope
import appbar.AppBarActions
import classroom.theme.TypographyTokens
import glyphs.AppIcons
import graphics.ColorValue
import graphics.GraphicsLayers
import icons.IconImages
import list.ListEntryScope
import material.MotionSchemes
import material.TextComposables
import menu.MenuItemEntry
import menuicons.IconRenderer
import menuicons.MenuIcons
import runtime.ComposeContext
import runtime.SlotMarker
import state.ToggleState
import tokens.MotionSpecs

class ComposeLambdaSwitch(
    val branch: Int,
    val extra: Any?
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (branch) {
            0 -> {
                val scope = p1 as DialogTitleScope
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // extra may be null; then nothing is drawn, and the title slot stays empty
                    // while the composable still runs.
                    val titleRes = extra as Int?
                    if (titleRes != null) {
                        val title = ComposeLayout.string(titleRes, composer)
                        val fontSize = TypographyTokens.dialogFontSize
                        val lineHeight = TypographyTokens.dialogLineHeight
                        val fontWeight = TypographyTokens.dialogFontWeight
                        // The text color is read from the theme's contentColor at each
                        // composition, while size, line height and weight come from the dialog
                        // typography tokens.
                        TextComposables.text(
                            title, null, (composer.consume(ColorSchemeLocals.local) as ThemeColors).contentColor,
                            fontSize, null, fontWeight, 0L, null, null, lineHeight, 0, false, 0, 0, null, composer,
                            1597440, 48, 260010,
                        )
                    }
                }
                Unit
            }
            1 -> {
                val state = p1 as ToggleState
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                val sets = extra as CheckboxResourceSet
                // Mark the state parameter as changed or unchanged when the caller did not
                val dirty = if ((flags and 6) == 0) flags or (if (composer.changedInt(state.ordinal)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (state == ToggleState.On) {
                    composer.startGroup(-2134572923)
                    IconImages.image(sets.selectedCheckbox, null, null, null, null, 0.0f, composer, 48, 124)
                    composer.endGroup(false)
                } else {
                    composer.startGroup(-2134477629)
                    IconImages.image(sets.unselectedCheckbox, null, null, null, null, 0.0f, composer, 48, 124)
                    composer.endGroup(false)
                }
                Unit
            }
            2 -> {
                val color = (p1 as ColorValue).packed
                val composer = p2 as ComposeContext
                var dirty = (p3 as Number).toInt()
                // This is the same marking as in branch 1, but it compares the packed color as a
                // long.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changedLong(color)) 4 else 2
                }
                // A changed color leaves bit 2 of dirty unset, so the masked value cannot be 18
                // and shouldExecute is asked to run the body.
                if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                    // Shifting left by three and masking with 0x70 passes the dirty values 2, 4
                    // and 8 on as 16, 32 and 64. For example, dirty 20 becomes 160, which masks to
                    // 32.
                    MenuIcons.draw((extra as MenuItemEntry).icon, color, composer, (dirty shl 3) and 0x70)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                (p1 as ColorValue).packed
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                // Branches 3, 4 and 5 do no dirty marking of their own and decide from the
                // caller's flags alone.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val drawable = extra as Drawable
                    IconRenderer.drawableIcon(drawable, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                (p1 as ColorValue).packed
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val icon = (extra as RemoteAction).icon
                    IconRenderer.platformIcon(icon, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val scope = p1 as ListEntryScope
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                // extra must be a two-argument function; it is called with the composer and 0, in
                // the same way as the blocks in ComposeColumnBuilder.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    (extra as (Any?, Any?) -> Any?).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val modifier = p1 as ComposeModifier
                val composer = p2 as ComposeContext
                (p3 as Number).toInt()
                // This branch has no skip check and returns a modifier. Both animations read the
                // same transition, so the scale and the fade stay in step.
                composer.startGroup(-1498516085)
                val scaleSpec = MotionSchemes.spec(MotionSpecs.FastSpatial, composer)
                val alphaSpec = MotionSchemes.spec(MotionSpecs.FastEffects, composer)
                val transition = extra as AnimatedTransition
                val converter = Converters.forFloat
                val currentState = transition.transitionState
                val targetState = transition.targetState
                // Scale between 0.8 and 1 following the transition
                val currentVisible = currentState.currentValue() as Boolean
                composer.startGroup(-1553362193)
                // A visible state maps to full size. For example, going from hidden to shown
                // animates the scale from 0.8 to 1.0 with the FastSpatial spec.
                val initialScale = if (currentVisible) 1.0f else 0.8f
                composer.endGroup(false)
                val targetVisible = targetState.value as Boolean
                composer.startGroup(-1553362193)
                val targetScale = if (targetVisible) 1.0f else 0.8f
                composer.endGroup(false)
                transition.segment()
                composer.startGroup(386845748)
                composer.endGroup(false)
                val scale = Transitions.animateValue(
                    transition, initialScale, targetScale, scaleSpec, converter, composer, 196608,
                )
                // Fade between 0 and 1 following the transition
                val currentShown = transition.transitionState.currentValue() as Boolean
                composer.startGroup(2073045083)
                val initialAlpha = if (currentShown) 1.0f else 0.0f
                composer.endGroup(false)
                val targetShown = targetState.value as Boolean
                composer.startGroup(2073045083)
                val targetAlpha = if (!targetShown) 0.0f else 1.0f
                composer.endGroup(false)
                transition.segment()
                composer.startGroup(-281714272)
                composer.endGroup(false)
                val alpha = Transitions.animateValue(
                    transition, initialAlpha, targetAlpha, alphaSpec, converter, composer, 196608,
                )
                // The current scale value is passed twice, followed by the current alpha; the
                // remaining arguments are fixed.
                val layered = GraphicsLayers.layer(
                    modifier,
                    (scale.state.value as Number).toFloat(),
                    (scale.state.value as Number).toFloat(),
                    (alpha.state.value as Number).toFloat(),
                    0.0f,
                    null,
                    131064,
                )
                composer.endGroup(false)
                layered
            }
            else -> {
                val menuScope = p1 as TopAppBarScope
                val composer = p2 as ComposeContext
                val flags = (p3 as Number).toInt()
                val context = extra as Context
                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startGroup(5004770)
                    // The remembered ContextAction is rebuilt only when a different Context
                    // instance arrives, so recompositions with the same Context keep a single
                    // click handler.
                    val changed = composer.changedInstance(context)
                    var action = composer.rememberedValue()
                    if (changed || action === SlotMarker.EMPTY) {
                        action = ContextAction(context, 6)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as () -> Unit
                    composer.endGroup(false)
                    // The button's text is looked up from a string resource at each composition,
                    // and its icon is AppIcons.actionIcon.
                    AppBarActions.iconButton(
                        onClick, null, false, null, null, ComposeLayout.string(2131951645, composer),
                        AppIcons.actionIcon, composer, 1572864, 30,
                    )
                }
                Unit
            }
        }
    }
}
