/*
 * Each class stores one slot or click handler and, when called with its scope, draws a single
 * control. The controls are an action button, a primary or secondary dialog button, and a toolbar
 * button. The two dialog classes differ only in the label they show.
 */
package app.classroom.ui

import androidx.compose.runtime.Composable
import app.ui.ActionButtonSection
import app.ui.AlertDialogScope
import app.ui.ComposableSlot
import app.ui.ComposeUtils
import app.ui.DialogButton
import app.ui.DialogButtonLabels
import app.ui.ToolbarContents

class ComposableSlotContent(
    private val content: ComposableSlot?,
) {
    @Composable
    operator fun invoke(scope: ActionButtonSection) {
        // Only the stored slot is passed; the other four arguments are null.
        scope.ActionButton(content, null, null, null, null)
    }
}

class PrimaryDialogButtonContent(
    private val onClick: ComposableSlot,
) {
    @Composable
    operator fun invoke(scope: AlertDialogScope) {
        DialogButton(onClick = onClick, content = DialogButtonLabels.primaryLabel)
    }
}

class SecondaryDialogButtonContent(
    private val onClick: ComposableSlot,
) {
    @Composable
    operator fun invoke(scope: AlertDialogScope) {
        DialogButton(onClick = onClick, content = DialogButtonLabels.secondaryLabel)
    }
}

class ToolbarButtonContent(
    private val onClick: ComposableSlot,
) {
    @Composable
    operator fun invoke(scope: ActionButtonSection) {
        ComposeUtils.ToolbarButton(onClick = onClick, content = ToolbarContents.iconButtonContent)
    }
}
