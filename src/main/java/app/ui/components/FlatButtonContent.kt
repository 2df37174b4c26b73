/*
 * Supplies one shared composable lambda for a flat button's row: the participation code prompt
 * text, coloured from the local color scheme and styled with the card button font size and weight.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import classroom.theme.CardTokens
import app.typography.ColorSchemeLocals
import com.samsung.android.classcontrols.R

object FlatButtonContent {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.enter_participation_code),
            color = ColorSchemeLocals.LocalColorScheme.current.buttonText,
            style = TextStyle(fontSize = CardTokens.buttonFontSize, fontWeight = CardTokens.buttonFontWeight)
        )
    }
}
