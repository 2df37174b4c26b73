/*
 * Renders a label string in one of three ways picked by mode: as a title through showTitle, as a
 * padded, centred card body, or as a string resource formatted with the text. The class is a
 * callable, so a caller builds it with text and mode and then invokes it inside composition.
 */
package app.notices.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.ui.dimens.NoticeCardPadding
import app.ui.dimens.NoticeCardSize
import app.ui.dimens.NoticeCardText
import app.ui.showTitle
import app.ui.theme.LocalAppColors

/**
 * Text content shown as a tooltip title (mode 0), as a card body (mode 1) or as a button label.
 */
class LabelContent(
    val text: String,
    val mode: Int
) {

    @Composable
    operator fun invoke(scope: Any) {
        // Modes 0 and 1 get their own layouts. Every other value, such as 2 or -1, falls to the
        // last branch, which passes text as the format argument of a fixed string resource.
        when (mode) {
            0 -> showTitle(text, null)
            1 -> Column(
                    modifier = Modifier
                        .padding(
                            start = NoticeCardPadding.horizontal,
                            top = NoticeCardPadding.top,
                            end = NoticeCardPadding.horizontal,
                            bottom = NoticeCardPadding.bottom
                        )
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The spacer is always emitted, so an empty text still leaves a card as tall
                    // as the padding plus the spacer.
                    Spacer(Modifier.height(NoticeCardSize.spacerHeight))
                    // Empty text skips the Text node entirely instead of drawing an empty line.
                    if (text.isNotEmpty()) {
                        Text(
                            text = text,
                            style = TextStyle(
                                color = LocalAppColors.current.secondaryText,
                                fontSize = NoticeCardText.fontSize,
                                fontWeight = NoticeCardText.fontWeight,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            else -> Text(stringResource(2131951740, text))
        }
    }
}
