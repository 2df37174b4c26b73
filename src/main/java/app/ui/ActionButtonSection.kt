/*
 * Renders a Material button centered in a padded box, with a label that is both the default button
 * text and the button's accessibility description.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

object ActionButtonSection {
    /**
     * Defaults create a fresh interaction source and read the label from a string resource; when
     * content is replaced, the label still sets contentDescription, so it has to describe the
     * custom content.
     */
    @Composable
    fun ActionButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        label: String = stringResource(2131952041),
        content: @Composable () -> Unit = { Text(text = label) }
    ) {
        // The 12dp top and bottom and 8dp end padding lie outside the button, so they enlarge the
        // box but not the clickable area.
        Box(
            modifier = modifier.padding(top = 12.dp, end = 8.dp, bottom = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // No minimum touch target, so the button keeps its own size
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
                Button(
                    onClick = onClick,
                    modifier = Modifier.semantics { contentDescription = label },
                    interactionSource = interactionSource,
                    content = { content() }
                )
            }
        }

    }
}
