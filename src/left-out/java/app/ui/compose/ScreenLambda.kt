/*
 * Holds six composable bodies, selected by kind, that each take a Composer and an Int of change
 * flags and emit UI through the composer directly. They are a titled mode chooser with a
 * description, a box that merges two padding sources before calling its content, a provider of
 * indication, haptic, view and ripple locals, a scroll-aware box around item content, an optional
 * clickable link, and a named text input with error text. The three arg fields carry each body's
 * inputs untyped and are cast by kind. The node-emitting bodies share one sequence: start a
 * reusable node, create or reuse it, set measure policy, locals, key hash and modifier, emit
 * children, then close it with end(true).
 */
package app.ui.compose

import actions.SelectLambda
import android.view.View
import callbacks.ValueLambda
import colors.LocalPalette
import colors.Palette
import composable.ComposableLambda
import composable.rememberComposableLambda
import design.Gaps
import design.TextTokens
import feedback.HapticFeedback
import foundation.ScrollState
import hosting.LocalViewHolder
import inputs.LabelContent
import interaction.LocalIndication
import interaction.clickable
import layout.Arrangement
import layout.FixedPaddingValues
import layout.PaddingValues
import layout.Spacer
import layout.boxMeasurePolicy
import layout.calculateEndPadding
import layout.calculateStartPadding
import layout.columnMeasurePolicy
import layout.fillMaxWidth
import layout.height
import material.ItemScope
import material.Text
import material.TextField
import model.Mode
import node.UiNodeOps
import options.ModeSelector
import palette.colorOf
import platform.LocalHapticFeedback
import platform.LocalLayoutDirection
import platform.restartGroupAndRemember
import platform.updateKeyHash
import resources.stringResource
import resources.stringResourceFormat
import ripple.LocalRippleConfig
import ripple.RippleConfig
import ripple.RippleDefaults
import ripple.rippleIndication
import runtime.Composer
import runtime.CompositionLocalProvider
import runtime.EmptySlot
import runtime.MutableState
import runtime.ProvidedValue
import runtime.State
import runtime.finishNodeSetup
import runtime.setNodeKeyHash
import runtime.setNodeProperty
import scopes.DefaultBoxScope
import scrolling.ScrollCallback
import settings.PairStateLambda
import settings.StateLambda
import spacing.Space
import text.SharedLambda
import textalign.TextAlign
import textstyle.TextStyle
import theme.Colors
import theme.LocalColors
import theme.LocalTypography
import theme.Typography
import tokens.ColorToken
import ui.Alignment
import ui.CallbackModifier
import ui.Modifier
import ui.materializeModifier
import unit.LayoutDirection
import viewref.ViewHolder
import widget.ContentPadding
import widget.SlotLambda

/**
 * Two-argument composable function object: p1 must be the Composer and p2 the Int change flags,
 * otherwise the casts fail.
 */
class ScreenLambda(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any {

    /**
     * Builds the named-input variant (kind 5), storing error in arg2 and input in arg3, which is
     * the order that body reads them back in.
     */
    constructor(name: String, input: MutableState<*>, error: MutableState<*>) : this(name, error, input, 5)

    override operator fun invoke(p1: Any?, p2: Any?): Any {
        val empty = EmptySlot
        val baseModifier = Modifier
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the low two flag bits equal 2 and the composer allows skipping, the body is
                // skipped and its earlier output kept.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fullWidth = fillMaxWidth(baseModifier, 1.0f)
                    val mode = arg1 as Mode?
                    val onModeChange = arg2 as Function1<*, *>
                    val dialogState = arg3 as MutableState<*>
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = materializeModifier(fullWidth, composer)
                    val nodeFactory = UiNodeOps.constructor
                    // A new layout node is created on first composition and reused afterwards; the
                    // property setters below apply to that node, and end(true) at the end closes
                    // it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    setNodeProperty(UiNodeOps.setMeasurePolicy, measurePolicy, composer)
                    setNodeProperty(UiNodeOps.setLocalMap, localMap, composer)
                    setNodeKeyHash(composer, keyHash, UiNodeOps.setKeyHash)
                    finishNodeSetup(composer, UiNodeOps.afterSetup)
                    setNodeProperty(UiNodeOps.setModifier, materialized, composer)
                    val title = stringResource(2131951773, composer)
                    val titleSize = TextTokens.titleSize
                    val titleLineHeight = TextTokens.titleLineHeight
                    val titleWeight = TextTokens.titleWeight
                    Text(title, null, (composer.consume(LocalColors) as Colors).textPrimary, titleSize, null,
                        titleWeight, 0L, null, TextAlign(5), titleLineHeight, 0, false, 0, 0, null, composer, 0, 0,
                        258986)
                    Space(Gaps.afterTitle, composer, 0)
                    // The slot is compared with the EmptySlot sentinel, so the toggle lambda is
                    // built only on first composition and reused afterwards.
                    composer.startReplaceGroup(1849434622)
                    var toggleAction: Any? = composer.rememberedValue()
                    if (toggleAction === empty) {
                        toggleAction = SharedLambda(5)
                        composer.updateRememberedValue(toggleAction)
                    }
                    val toggle = toggleAction as Function1<*, *>
                    var closeAction: Any? = restartGroupAndRemember(5004770, composer, false)
                    if (closeAction === empty) {
                        closeAction = StateLambda(dialogState, 1)
                        composer.updateRememberedValue(closeAction)
                    }
                    val close = closeAction as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(-1633490746)
                    // The select action captures onModeChange, so it is rebuilt on first
                    // composition and whenever the composer reports that callback as changed.
                    val callbackChanged = composer.changed(onModeChange)
                    var selectAction: Any? = composer.rememberedValue()
                    if (callbackChanged || selectAction === empty) {
                        selectAction = ValueLambda(18, onModeChange, dialogState)
                        composer.updateRememberedValue(selectAction)
                    }
                    val select = selectAction as Function1<*, *>
                    composer.end(false)
                    ModeSelector(mode, toggle, close, select, composer, 432)
                    Space(Gaps.afterOptions, composer, 0)
                    composer.startReplaceGroup(155809864)
                    // No description is emitted when mode is null, but the surrounding group still
                    // opens and closes, keeping the start and end calls balanced.
                    if (mode != null) {
                        val description: String
                        when (mode) {
                            Mode.PRIMARY -> {
                                // Each mode's text lookup sits in its own group key, so the
                                // composer can tell the branches apart when the mode changes; any
                                // other mode gets an empty description and an empty group.
                                composer.startReplaceGroup(155814081)
                                description = stringResource(2131951776, composer)
                                composer.end(false)
                            }
                            Mode.SECONDARY -> {
                                composer.startReplaceGroup(155818149)
                                description = stringResource(2131951771, composer)
                                composer.end(false)
                            }
                            Mode.TERTIARY -> {
                                composer.startReplaceGroup(155822506)
                                description = stringResource(2131951772, composer)
                                composer.end(false)
                            }
                            else -> {
                                composer.startReplaceGroup(535634302)
                                composer.end(false)
                                description = ""
                            }
                        }
                        // The description uses the palette's secondary text color and the caption
                        // tokens, unlike the title above, which uses the primary text color and
                        // title tokens.
                        val hintColor = (composer.consume(LocalPalette) as Palette).secondaryText
                        val captionWeight = TextTokens.captionWeight
                        Text(description, null, hintColor, TextTokens.captionSize, null, captionWeight, 0L, null,
                            null, TextTokens.captionLineHeight, 0, false, 0, 0, null, composer, 0, 0, 260010)
                    }
                    composer.end(false)
                    // end(true) closes the column node opened by startReusableNode; the end(false)
                    // before it closes the description group.
                    composer.end(true)
                }
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // arg1 is content taking box scope, padding, composer and flags; arg2 is the
                    // scaffold's padding; arg3 is a state holding additional PaddingValues.
                    val content = arg1 as Function4<Any?, Any?, Any?, Any?, Any?>
                    val innerPadding = arg2 as ContentPadding
                    val extraPadding: State<*> = arg3 as MutableState<*>
                    val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = materializeModifier(baseModifier, composer)
                    val nodeFactory = UiNodeOps.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    setNodeProperty(UiNodeOps.setMeasurePolicy, measurePolicy, composer)
                    setNodeProperty(UiNodeOps.setLocalMap, localMap, composer)
                    val setKeyHash = UiNodeOps.setKeyHash
                    // The key hash is pushed to the node only when inserting or when it differs
                    // from the remembered value, which avoids an update on recompositions where it
                    // is unchanged.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    setNodeProperty(UiNodeOps.setModifier, materialized, composer)
                    // Combine the scaffold's inner padding with the extra padding state on every side
                    val innerTop = innerPadding.calculateTopPadding()
                    // Example: an inner top of 56 dp plus an extra top of 8 dp gives 64 dp. Start
                    // and end are resolved through the current layout direction before summing, so
                    // in right-to-left layouts start maps to the right edge.
                    val topPadding = (extraPadding.value as PaddingValues).calculateTopPadding() + innerTop
                    val innerBottom = innerPadding.calculateBottomPadding()
                    val bottomPadding = (extraPadding.value as PaddingValues).calculateBottomPadding() + innerBottom
                    val directionLocal = LocalLayoutDirection
                    val innerStart = calculateStartPadding(innerPadding,
                        composer.consume(directionLocal) as LayoutDirection)
                    val startPadding = calculateStartPadding(extraPadding.value as PaddingValues,
                        composer.consume(directionLocal) as LayoutDirection) + innerStart
                    val innerEnd = calculateEndPadding(innerPadding,
                        composer.consume(directionLocal) as LayoutDirection)
                    val endPadding = calculateEndPadding(extraPadding.value as PaddingValues,
                        composer.consume(directionLocal) as LayoutDirection) + innerEnd
                    // The box itself gets no padding; the summed values are handed to content,
                    // which decides how to apply them.
                    val padding = FixedPaddingValues(startPadding, topPadding, endPadding, bottomPadding)
                    content.invoke(DefaultBoxScope, padding, composer, 0)
                    composer.end(true)
                }
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val defaultIndication = RippleDefaults.indication
                    // The ripple color is read inside its own group. The RippleConfig built from
                    // it is remembered without keys, so it is created on first composition and
                    // kept afterwards.
                    composer.startReplaceGroup(970554861)
                    val rippleColor = colorOf(ColorToken.Ripple, composer)
                    composer.end(false)
                    composer.startReplaceGroup(1849434622)
                    var remembered: Any? = composer.rememberedValue()
                    if (remembered === empty) {
                        val alpha = RippleDefaults.alpha
                        remembered = RippleConfig(rippleColor, alpha)
                        composer.updateRememberedValue(remembered)
                    }
                    // Four locals are provided at once: a ripple indication, the haptic feedback
                    // from arg1, a ViewHolder wrapping the View in arg2, and the remembered ripple
                    // config; the arg3 content runs inside them.
                    val providedValues = arrayOfNulls<ProvidedValue>(4)
                    val rippleConfig = remembered as RippleConfig
                    composer.end(false)
                    providedValues[0] = LocalIndication.provides(rippleIndication(null, null, 7))
                    providedValues[1] = LocalHapticFeedback.provides(arg1 as HapticFeedback)
                    val viewLocal = LocalViewHolder
                    val view = arg2 as View
                    // A new holder is created each time this body executes, so the provided value
                    // is a fresh object on every run.
                    val holder = ViewHolder()
                    holder.view = view
                    providedValues[2] = viewLocal.provides(holder)
                    providedValues[3] = LocalRippleConfig.provides(rippleConfig)
                    val content = arg3 as ComposableLambda
                    CompositionLocalProvider(providedValues,
                        rememberComposableLambda(-845878905, SlotLambda(content, 8), composer), composer, 56)
                }
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val dirty = (p2 as Number).toInt()
                // Unlike the inline skip check in the other kinds, this body asks
                // composer.shouldExecute, passing the low flag bit and whether the low two bits
                // differ from 2; when it returns false the group is skipped.
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    val scrollState = arg1 as ScrollState
                    // The box carries a callback modifier built around scrollState, and content is
                    // invoked with the ItemScope from arg3 as its first argument.
                    val callback = ScrollCallback(6, scrollState)
                    val callbackModifier = CallbackModifier(callback)
                    val content = arg2 as Function3<Any?, Any?, Any?, Any?>
                    val scope = arg3 as ItemScope
                    val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = materializeModifier(callbackModifier, composer)
                    val nodeFactory = UiNodeOps.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    setNodeProperty(UiNodeOps.setMeasurePolicy, measurePolicy, composer)
                    setNodeProperty(UiNodeOps.setLocalMap, localMap, composer)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    setNodeProperty(UiNodeOps.setModifier, materialized, composer)
                    content.invoke(scope, composer, 6)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                val dirty = (p2 as Number).toInt()
                val query = arg3 as String
                val onClick = arg2 as Function1<*, *>
                // Nothing is emitted when the list in arg1 is empty, so the link appears only when
                // there is at least one entry.
                if ((dirty and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (!(arg1 as List<*>).isEmpty()) {
                    val label = stringResource(2131952135, composer)
                    val accent = (composer.consume(LocalColors) as Colors).accent
                    val linkStyle = (composer.consume(LocalTypography) as Typography).link
                    composer.startReplaceGroup(-1633490746)
                    // The click action captures both onClick and query, so it is rebuilt when
                    // either changes; using or rather than || evaluates both changed calls instead
                    // of stopping at the first true one.
                    val changed = composer.changed(onClick) or composer.changed(query)
                    var remembered: Any? = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = SelectLambda(onClick, query, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val action = remembered as Function0<*>
                    composer.end(false)
                    // The label is made clickable with the remembered action and drawn in the
                    // theme accent color over the link text style.
                    Text(label, clickable(baseModifier, false, null, action, 15), accent, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, linkStyle, composer, 0, 0, 131064)
                }
                Unit
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val name = arg1 as String
                    val input = arg3 as MutableState<*>
                    val error = arg2 as MutableState<*>
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = materializeModifier(baseModifier, composer)
                    val nodeFactory = UiNodeOps.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    setNodeProperty(UiNodeOps.setMeasurePolicy, measurePolicy, composer)
                    setNodeProperty(UiNodeOps.setLocalMap, localMap, composer)
                    setNodeKeyHash(composer, keyHash, UiNodeOps.setKeyHash)
                    finishNodeSetup(composer, UiNodeOps.afterSetup)
                    setNodeProperty(UiNodeOps.setModifier, materialized, composer)
                    val colorsLocal = LocalColors
                    // The heading is a formatted string resource with name as its only argument,
                    // drawn in the primary text color.
                    Text(stringResourceFormat(2131951741, arrayOf<Any?>(name), composer), null, 0L, 0L, null, null,
                        0L, null, null, 0L, 0, false, 0, 0,
                        TextStyle((composer.consume(colorsLocal) as Colors).textPrimary, 0L, null, null, 0L, 0, 0L,
                            null, null, 16777214), composer, 0, 0, 131070)
                    Spacer(height(baseModifier, 16f), composer)
                    // The field shows the current input value, which may be null, and is in its
                    // error state whenever the error state holds a non-null string.
                    val value = input.value as String?
                    val hasError = (error.value as String?) != null
                    val fieldModifier = fillMaxWidth(baseModifier, 1.0f)
                    composer.startReplaceGroup(-1633490746)
                    // The change handler is remembered once without keys, so it keeps the input
                    // and error state objects captured on first composition.
                    var remembered: Any? = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = PairStateLambda(input, error, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as Function1<*, *>
                    composer.end(false)
                    TextField(value, onValueChange, fieldModifier, false, null, LabelContent.label, hasError, null,
                        null, null, true, 0, 0, null, null, composer, 1573296)
                    composer.startReplaceGroup(422221609)
                    // The error message line appears only while error holds text; its group is
                    // ended either way.
                    if ((error.value as String?) != null) {
                        val message = error.value as String?
                        Text(message!!, null, (composer.consume(colorsLocal) as Colors).error, 0L, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                    }
                    composer.end(false)
                    // end(true) closes the column node; the end(false) before it closes the
                    // error-text group.
                    composer.end(true)
                }
                Unit
            }
        }
    }
}
