/*
 * Draws one row of the onboarding guide in the title colour of the provided scheme.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.typography.ColorSchemeLocals

/** One onboarding guide line: its key, then what it does. */
@Composable
fun GuideItem(title: String, key: String) {
    // Falls back to ColorScheme's default title colour when no scheme is provided above this item.
    val color = ColorSchemeLocals.LocalColorScheme.current.titleText
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // The 12 dp end padding separates the bold key from its title.
        Text(text = key, color = color, fontWeight = FontWeight.Bold, modifier = Modifier.padding(end = 12.dp))
        Text(text = title, color = color)
    }
}
