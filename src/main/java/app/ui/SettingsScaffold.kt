/*
 * Lays out a title with an optional subtitle in a column. TitledContent wraps a non-null subtitle
 * in a header lambda and hands it with the title to OptionalContent. OptionalContent uses a plain
 * column when there is no header and FontScaleContent otherwise, where both header and title
 * render with the font scale pinned to 1.
 */
package app.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight as FontWeights

object SettingsScaffold {
    val SubtitleTextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeights.Medium,
        lineHeightStyle = LineHeightStyle.Default
    )

    @Composable
    fun ThemedContent(
        content: @Composable () -> Unit,
        modifier: Modifier
    ) {
        Column(
            modifier = modifier,
            content = { content() }
        )
    }
    @Composable
    fun OptionalContent(
        inner: @Composable () -> Unit,
        modifier: Modifier,
        header: @Composable (() -> Unit)?
    ) {
        // Without a header the title follows the system font scale; with one, both are pinned, so
        // adding a subtitle also changes how the title scales.
        if (header == null) {
            ThemedContent(inner, modifier)
        } else {
            FontScaleContent(inner, header, modifier)
        }
    }
    @Composable
    fun TitledContent(
        title: String,
        modifier: Modifier,
        subtitle: String?
    ) {
        val header: (@Composable () -> Unit)? = if (subtitle != null) {
            { Text(text = subtitle, style = SubtitleTextStyle) }
        } else {
            null
        }
        OptionalContent(
            inner = { Text(text = title) },
            modifier = modifier,
            header = header
        )
    }

    @Composable
    fun FontScaleContent(
        content: @Composable () -> Unit,
        header: @Composable () -> Unit,
        modifier: Modifier
    ) {
        Column(modifier = modifier) {
            val density = LocalDensity.current
            var context = LocalContext.current
            // Pins the font scale to 1 so the content ignores the system font size
            if (LocalInspectionMode.current) {
                // In previews the current configuration object is changed in place; elsewhere a
                // configuration context is created, so the existing resources stay unchanged.
                context.resources.configuration.fontScale = 1.0f
            } else {
                val configuration = Configuration()
                configuration.fontScale = 1.0f
                context = context.createConfigurationContext(configuration)
            }
            // The density override is what resizes sp text: with fontScale 1, 13sp converts to the
            // same pixels as 13dp. The header is emitted before the content, so the subtitle sits
            // above the title.
            CompositionLocalProvider(
                LocalDensity provides Density(density.density, 1.0f),
                LocalContext provides context
            ) {
                header()
                content()
            }
        }
    }
}
