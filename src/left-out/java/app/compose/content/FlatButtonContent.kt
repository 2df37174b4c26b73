/*
 * Draws the content of a flat button. When filled is true it shows a loading spinner in
 * ColorPalette.primary, sized by SpacingDimens.indicatorSize. Otherwise it shows the text of the
 * string resource labelRes in the button typography with TextAlignment(3). Each branch has its own
 * keyed group, so flipping filled replaces one subtree with the other instead of updating it in
 * place.
 */
package app.compose.content

import app.notices.content.ColorPalette
import app.screenshare.coroutines.CenterAlignment
import app.state2.ComposeLayout
import classroom.theme.SpacingDimens
import classroom.theme.TypographyTokens
import layout.FlatButtonScope
import layout.ModifierFactory
import material.TextComposables
import progress.LoadingIndicators
import runtime.ComposeContext
import textstyle.TextAlignment

class FlatButtonContent(
    val labelRes: Int,
    val filled: Boolean,
) : (FlatButtonScope, ComposeContext, Int) -> Unit {
    override fun invoke(scope: FlatButtonScope, composer: ComposeContext, flags: Int) {
        // Nothing changed since the last composition: skip the content
        if ((flags and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else if (filled) {
            composer.startGroup(-1405219856)
            val modifier = ModifierFactory.withSize(CenterAlignment.empty, SpacingDimens.indicatorSize)
            LoadingIndicators.spinner(ColorPalette.primary, 6, 6, 0L, 0L, modifier, composer)
            composer.endGroup(false)
        } else {
            composer.startGroup(-1404930874)
            val label = ComposeLayout.string(labelRes, composer)
            val fontSize = TypographyTokens.buttonFontSize
            val lineHeight = TypographyTokens.buttonLineHeight
            // The arguments match FlatButtonText exactly, so a button shows the same label
            // whichever lambda draws it while not filled.
            TextComposables.text(
                label, null, 0L, fontSize, null, TypographyTokens.buttonFontWeight, 0L, null, TextAlignment(3),
                lineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 258990,
            )
            composer.endGroup(false)
        }
    }
}
