/*
 * Wraps composable content in the app's light or dark theme. It picks AppTheme.DARK or
 * AppTheme.LIGHT from isDarkMode and builds a base TextStyle that uses the theme's onPrim colour
 * and turns off font padding. It merges the caller's ColorScheme over the theme colours, then
 * reads a system setting to set a boolean flag. Both the flag and the merged scheme are provided
 * as composition locals before the content is passed to InstallFilter together with the theme and
 * text style.
 */
package app.typography

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.theme.AppTheme

object TypographyTheme {
    /**
     * A static local whose default throws, so reading it with no provider above it fails at
     * runtime. Being private, only code inside this object can provide or read it.
     */
    private val typography:ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { error("") }
    @Composable
    fun ApplyTypographyTheme(
        isDarkMode:Boolean,
        seslColorScheme: ColorScheme,
        content: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        val themeRecoil = if(isDarkMode) {
            AppTheme.DARK.current
        } else {
            AppTheme.LIGHT.current
        }
        val fontFamily = FontFamily(q1.g_2(q1.t_2.o_2, q1.s_2()))
        val localTextStyle = TextStyle(color = themeRecoil.colors.onPrim,
            fontFamily = fontFamily,
            platformStyle = PlatformTextStyle(includeFontPadding = false))

        // Recomputed only when the incoming scheme or the chosen theme changes. Each colour set to
        // Color.Unspecified falls back to the theme's colour, while bold is copied with no
        // fallback. The local name shadows the parameter, so code below sees only the merged
        // scheme.
        val seslColorScheme = remember(seslColorScheme,themeRecoil) {
            ColorScheme(
                primary = if(seslColorScheme.primary != Color.Unspecified) seslColorScheme.primary else themeRecoil.colors.primary,
                onPrim = if(seslColorScheme.onPrim != Color.Unspecified) seslColorScheme.onPrim else themeRecoil.colors.onPrim,
                spin = if(seslColorScheme.spin != Color.Unspecified) seslColorScheme.spin else themeRecoil.colors.spin,
                body = if(seslColorScheme.body != Color.Unspecified) seslColorScheme.body else themeRecoil.colors.body,
                field = if(seslColorScheme.field != Color.Unspecified) seslColorScheme.field else themeRecoil.colors.field,
                pale = if(seslColorScheme.pale != Color.Unspecified) seslColorScheme.pale else themeRecoil.colors.pale,
                soft = if(seslColorScheme.soft != Color.Unspecified) seslColorScheme.soft else themeRecoil.colors.soft,
                bold = seslColorScheme.bold
            )
        }
        // Read on every composition and not remembered; a null or blank setting gives false.
        val isSamsungTheme = Settings.System.getString(context.contentResolver, "current_sec_active_themepackage").isNullOrBlank() == false
        CompositionLocalProvider(
            // Samsung teması aktifse true.
            typography provides isSamsungTheme,
            // Seçilen tema renklerini alt bileşenlere sağlar.
            ColorSchemeLocals.LocalColorScheme provides seslColorScheme,

        ) {
            InstallFilter(
                theme = themeRecoil,
                isDark = isDarkMode,
                localTextStyle = localTextStyle,
                content = content
            )
        }

    }
}
