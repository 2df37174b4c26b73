/*
 * Builds a dialog button whose colors and behaviour follow the enabled and checked flags. The
 * click handler lives in the composer's remembered slot and is rebuilt only when enabled, checked
 * or onClick changes. The content color comes from the theme: contentColor when checked,
 * secondaryColor otherwise. The label or spinner inside the button comes from FlatButtonContent.
 * All theme colors are read through composer.consume on ColorSchemeLocals.local, so they follow
 * the current color scheme at each composition.
 */
package app.compose.content

import app.notices.content.DialogButtonStyles
import app.typography.ColorSchemeLocals
import app.typography.ThemeColors
import app.ui.AlertDialogScope
import dialogs.DialogButtons
import lambdas.ComposableLambdas
import runtime.ComposeContext
import runtime.SlotMarker

class AlertDialogContent(
    val enabled: Boolean,
    val checked: Boolean,
    val onClick: () -> Unit,
    val labelRes: Int,
) : (AlertDialogScope, ComposeContext, Int) -> Unit {
    override fun invoke(scope: AlertDialogScope, composer: ComposeContext, flags: Int) {
        if ((flags and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startGroup(-1746271574)
            // The three checks are joined with the non-short-circuit or, so each input is compared
            // and its new value recorded every time, not only up to the first change.
            val changed = composer.changedBoolean(enabled) or composer.changedBoolean(checked) or composer.changed(onClick)
            // Reuse the remembered click handler unless one of its inputs changed
            var click = composer.rememberedValue()
            // An EMPTY marker means nothing is remembered yet, as on first composition, so a
            // handler is built even when no input changed.
            if (changed || click === SlotMarker.EMPTY) {
                click = AlertDialogClick(enabled, checked, onClick, 0)
                composer.updateRememberedValue(click)
            }
            val clickAction = click as () -> Unit
            composer.endGroup(false)
            val buttonStyle = DialogButtonStyles.defaultStyle
            val colorsKey = ColorSchemeLocals.local
            val primary = (composer.consume(colorsKey) as ThemeColors).primaryColor
            val content: Long
            // Each branch opens its own group with a distinct key, and both close at the shared
            // endGroup below, so switching checked swaps one group for the other.
            if (checked) {
                composer.startGroup(-800145771)
                content = (composer.consume(colorsKey) as ThemeColors).contentColor
            } else {
                composer.startGroup(-800144620)
                content = (composer.consume(colorsKey) as ThemeColors).secondaryColor
            }
            composer.endGroup(false)
            DialogButtons.coloredFlatButton(
                clickAction,
                DialogButtonStyles.colors(
                    primary,
                    content,
                    (composer.consume(colorsKey) as ThemeColors).primaryColor,
                    (composer.consume(colorsKey) as ThemeColors).secondaryColor,
                    composer,
                    0,
                ),
                null,
                checked && !enabled,
                null,
                null,
                null,
                ComposableLambdas.rememberLambda(588598778, FlatButtonContent(labelRes, enabled), composer),
                composer,
                100663680,
                232,
            )
        }
    }
}
