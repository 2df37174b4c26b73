/*
 * Supplies the confirm-button slot of an alert dialog. Unless the dialog is dismissible, it emits
 * one flat button that runs onConfirm and shows the string titleRes through FlatButtonText.
 */
package app.compose.content

import app.ui.AlertDialogScope
import dialogs.DialogButtons
import lambdas.ComposableLambdas
import runtime.ComposeContext

class AlertDialogTitle(
    val titleRes: Int,
    val onConfirm: () -> Unit,
    val dismissible: Boolean,
) : (AlertDialogScope, ComposeContext, Int) -> Unit {
    override fun invoke(scope: AlertDialogScope, composer: ComposeContext, flags: Int) {
        if ((flags and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else if (!dismissible) {
            val content = ComposableLambdas.rememberLambda(1535643583, FlatButtonText(titleRes), composer)
            DialogButtons.flatButton(onConfirm, null, null, false, null, null, null, content, composer, 12582912, 126)
        }
    }
}
