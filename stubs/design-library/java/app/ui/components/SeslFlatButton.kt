/*
 * Stand-in for the maker's design-library flat button and its colour defaults: a material3
 * button with the given container colour.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SeslFlatButton(
    onClick: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors, content = content)

object SeslButtonDefaults {
    @Composable
    fun buttonColors(containerColor: Color): ButtonColors =
        androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = containerColor)
}
