/*
 * Lays out a welcome screen inside a BoxWithConstraints. A scrollable, centred column holds the
 * title, an illustration and three guide rows, with spacing sized from the box's measured height
 * and width. A fixed-size flat button is pinned to the bottom centre of the same box. The settings
 * are fixed when the object is built, and invoke must run in composition with the box scope, whose
 * maxHeight, maxWidth and align it uses.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.times
import classroom.theme.CardTokens
import classroom.theme.LabelTokens
import classroom.theme.SpacingTokens
import app.typography.ColorSchemeLocals
import com.samsung.android.classcontrols.R

/**
 * compact picks the smaller height ratios, widthFraction is the share of the box width the column
 * takes, and onClick and enabled go only to the bottom button.
 */
class BoxWithConstraintsContent(
    private val compact: Boolean,
    private val widthFraction: Float,
    private val onClick: () -> Unit,
    private val enabled: Boolean
) {
    @Composable
    fun invoke(boxWithConstraints: BoxWithConstraintsScope) {
        with(boxWithConstraints) {
            val maxHeightDp = maxHeight
            val maxWidthDp = maxWidth
            // Example: in a box 600.dp tall, the top gap is 84.dp when compact and 126.dp
            // otherwise.
            val paddingTop = (if (compact) 0.14f else 0.21f) * maxHeightDp
            // This is the gap between title and image, also taken from the height: in a 600.dp box
            // it is 42.dp when compact or 60.dp otherwise.
            val paddingStart = maxHeightDp * (if (compact) 0.07f else 0.1f)
            // The horizontal padding centres a column that is widthFraction of the box width: with
            // a width of 400.dp and widthFraction 0.8, each side gets 40.dp.
            Column(
                modifier =
                    Modifier.fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = (1.0f - widthFraction) * maxWidthDp / 2)
                        // Leave room for the button aligned at the bottom of the box.
                        .padding(
                            bottom = CardTokens.bottomSpacing + CardTokens.buttonHeight + CardTokens.buttonTopPadding
                        ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title gap scales with box height instead of being a fixed token, so taller
                // screens push the title further down.
                Spacer(modifier = Modifier.height(paddingTop))
                Text(
                    text = stringResource(id = R.string.welcome),
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorSchemeLocals.LocalColorScheme.current.titleText,
                    fontSize = LabelTokens.titleFontSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(paddingStart))
                Image(
                    painter = painterResource(id = 2131231209),
                    contentDescription = stringResource(id = R.string.to_establish_services)
                )
                // Only this gap below the image comes from a fixed spacing token; the gaps above
                // it depend on the box size.
                Spacer(modifier = Modifier.height(SpacingTokens.imageBottomSpacing))
                // Each guide row gets two resource strings in the order shown, and the three rows
                // keep this order on screen.
                GuideItem(
                    stringResource(id = R.string.use_the_keys),
                    stringResource(id = R.string.c_key)
                )
                GuideItem(
                    stringResource(id = R.string.we_suggest_adding_favorites_on_your_home_screen),
                    stringResource(id = R.string.a_key)
                )
                GuideItem(
                    stringResource(id = R.string.help_screen),
                    stringResource(id = R.string.b_key)
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            // Placed after the column in the same box, so it is drawn above the scrolled content.
            // Its BottomCenter alignment comes from the box scope entered through with.
            SeslFlatButton(
                onClick = onClick,
                colors = SeslButtonDefaults.buttonColors(containerColor = CardTokens.buttonContainerColor),
                modifier =
                    Modifier.align(Alignment.BottomCenter)
                        .padding(
                            start = CardTokens.buttonHorizontalPadding,
                            top = CardTokens.buttonTopPadding,
                            end = CardTokens.buttonHorizontalPadding
                        )
                        .width(CardTokens.buttonWidth)
                        .height(CardTokens.buttonHeight),
                enabled = enabled,
                content = FlatButtonContent.content
            )
        }
    }
}
