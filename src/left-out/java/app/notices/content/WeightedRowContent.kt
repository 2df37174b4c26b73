/*
 * Lays out a toolbar row in three parts: a leading spacer with an optional header, a weighted box
 * holding the footer content, and the body actions in an inner row. The footer is composed with a
 * density whose font scale is capped and with LocalContentColor set to spacing. The body gets the
 * action content colour from textStyle.
 */
package app.notices.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Density
import app.ui.toolbar.ToolbarScope
import app.ui.toolbar.ToolbarScopeInstance

/**
 * Toolbar row content: optional navigation slot, the weighted title area and the actions.
 */
class WeightedRowContent(
    val header: (@Composable ToolbarScope.() -> Unit)?,
    val textStyle: ToolbarColors,
    val spacing: Color,
    val footer: @Composable () -> Unit,
    val body: @Composable RowScope.() -> Unit
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Copied into a local so the null check smart-casts it to a function that can be called.
        val header = header
        if (header == null) {
            Spacer(Modifier.width(ToolbarDimens.titleStartSpacing))
        } else {
            Spacer(Modifier.width(ToolbarDimens.navigationIconSpacing))
            header(ToolbarScopeInstance)
        }
        // Weight 1 with fill makes this box take all the width left after the spacer, the header
        // and the action row are measured.
        Box(with(scope) { Modifier.weight(1f, fill = true) }) {
            val density = LocalDensity.current
            // The title does not grow beyond a font scale of 1.3.
            var fontScale = density.fontScale
            if (fontScale > 1.3f) {
                fontScale = 1.3f
            }
            val context = LocalContext.current
            if (LocalInspectionMode.current) {
                context.resources.configuration.fontScale = fontScale
            }
            // Only the font scale changes, the pixel density stays the same. For example, at a
            // system scale of 1.5 the cap gives 1.3, so 20.sp text is drawn at 26dp instead of
            // 30dp.
            CompositionLocalProvider(
                LocalDensity provides Density(density.density, fontScale),
                LocalContext provides context
            ) {
                CompositionLocalProvider(LocalContentColor provides spacing, content = footer)
            }
        }
        CompositionLocalProvider(LocalContentColor provides textStyle.actionContentColor) {
            Row { body() }
        }
    }
}
