/*
 * Supplies a composable that emits nothing, for slots that require ToolbarScope content.
 */
package app.notices.content

import androidx.compose.runtime.Composable
import app.ui.toolbar.ToolbarScope

/**
 * Empty slot content.
 */
object SkippableContent {
    @Composable
    operator fun invoke(scope: ToolbarScope) {
    }
}
