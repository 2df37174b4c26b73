/*
 * Draws the text of the string resource labelRes using the button font size, weight and line
 * height and TextAlignment(3). It matches the unfilled path of FlatButtonContent and has no
 * spinner state; AlertDialogTitle uses it for the confirm button.
 */
package app.compose.content

import app.state2.ComposeLayout
import classroom.theme.TypographyTokens
import layout.FlatButtonScope
import material.TextComposables
import runtime.ComposeContext
import textstyle.TextAlignment

class FlatButtonText(
    val labelRes: Int,
) : (FlatButtonScope, ComposeContext, Int) -> Unit {
    override fun invoke(scope: FlatButtonScope, composer: ComposeContext, flags: Int) {
        if ((flags and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The string is resolved from labelRes on each composition that is not skipped, so a
            // changed resource or locale shows up on the next recomposition.
            val label = ComposeLayout.string(labelRes, composer)
            val fontSize = TypographyTokens.buttonFontSize
            val lineHeight = TypographyTokens.buttonLineHeight
            TextComposables.text(
                label, null, 0L, fontSize, null, TypographyTokens.buttonFontWeight, 0L, null, TextAlignment(3),
                lineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 258990,
            )
        }
    }
}
