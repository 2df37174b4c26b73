/*
 * Shows a title string vertically centered and start-aligned in a box of TitleHeight, with
 * TitleHorizontalPadding on both sides. The text sits inside StyledContent, which gets the current
 * text style's color as its textColor.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import widgets.StyledContent

object TitleSection {
    @Composable
    fun Title(title: String, modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .height(TitleHeight)
                .padding(horizontal = TitleHorizontalPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            StyledContent(textColor = LocalTextStyle.current.color) {
                Text(
                    text = title
                )
            }
        }

    }
}
