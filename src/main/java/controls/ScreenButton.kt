/*
 * Builds the About screen as a Scaffold. Its top bar holds the title and the back action, and its
 * body places the About section at the top centre at half the width. Two view models come from
 * Hilt. The one held as about supplies the state and reloads the version on a long press. The one
 * held as settings runs the environment switch on a click and is handed onThemeToggle to call
 * afterwards.
 */
package controls

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.hilt.navigation.compose.hiltViewModel
import app.about.AboutSection
import app.language.LanguageController
import app.language.LanguageNavigator
import app.settings.components.SettingsTopBar
import classroom.theme.SpacingDimens
import com.samsung.android.classcontrols.R

/**
 * The About screen: back ([onClick]) and the About section. Confirming the hidden environment
 * switch signs out, then [onThemeToggle] leaves for sign-in.
 */
@Composable
fun ScreenButton(onClick: () -> Unit, onThemeToggle: () -> Unit, modifier: Modifier?, style: TextStyle?) {
    val about: LanguageNavigator = hiltViewModel()
    val settings: LanguageController = hiltViewModel()
    val uiState = about.uiState.collectAsState()
    // A null modifier or style falls back to the plain Modifier and to the current text style.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = { SettingsTopBar({ Text(stringResource(R.string.about_screen_title), style = style ?: LocalTextStyle.current) }, onClick) },
    ) { padding ->
        BoxWithConstraints(
            Modifier.fillMaxSize().padding(padding).padding(top = SpacingDimens.large),
            contentAlignment = Alignment.TopCenter,
        ) {
            // maxWidth is measured after the scaffold padding, so the section gets half of the
            // space that is left.
            AboutSection(
                uiState = uiState.value,
                width = maxWidth * 0.5f,
                onClick = { settings.switchEnvironment(onThemeToggle) },
                onLongClick = about::loadVersion,
            )
        }
    }
}
