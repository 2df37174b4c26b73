/*
 * Provides a ColorScheme through composition, and readers with no provider get its default values.
 */
package app.typography

import androidx.compose.runtime.staticCompositionLocalOf

object ColorSchemeLocals {
    /** The colour scheme of the app's screens. */
    val LocalColorScheme = staticCompositionLocalOf { ColorScheme() }
}
