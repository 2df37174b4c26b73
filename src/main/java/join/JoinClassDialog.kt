/*
 * A Compose dialog whose only state is the typed code, held in a remembered JoinClassUiState. The
 * caller owns the server's error through dialogType and decides when the dialog closes. The Join
 * button stays disabled while the code is empty.
 */
package join

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import classroom.JoinClassUiState
import com.samsung.android.classcontrols.R

/**
 * The dialog that joins a class by its participation code: Join hands the typed code to [onJoin],
 * Cancel or a tap outside calls [onDismiss]. [dialogType] is the error code the server gave for
 * the last attempt, shown under the field. [onActivate] is taken for the caller's signature; no
 * part of the dialog offers licence activation.
 */
@Composable
fun JoinClassDialog(
    onJoin: (String) -> Unit,
    onDismiss: () -> Unit,
    dialogType: String?,
    @Suppress("UNUSED_PARAMETER") onActivate: (String) -> Unit,
) {
    // Remembered for this composition, so the code survives recompositions while the dialog shows
    // but starts empty each time the dialog is shown again.
    val state = remember { mutableStateOf(JoinClassUiState()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.join_class_title)) },
        text = {
            Column {
                OutlinedTextField(
                    value = state.value.code,
                    onValueChange = { state.value = state.value.copy(code = it.trim()) },
                    label = { Text(stringResource(R.string.join_class_code)) },
                    singleLine = true,
                    isError = dialogType != null,
                )
                if (dialogType != null) {
                    Text(stringResource(R.string.join_class_error, dialogType), color = MaterialTheme.colorScheme.error)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onJoin(state.value.code) }, enabled = state.value.code.isNotEmpty()) {
                Text(stringResource(R.string.join_class_join))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.join_class_cancel)) } },
    )
}
