/*
 * Builds the settings screen around a LanguageController from Hilt: a Scaffold with
 * SettingsTopBar, ToolbarContent as its body, and LanguageDialog on top while the state asks for
 * it. The controller's state flow is collected into Compose state, so each new value recomposes
 * the screen. A separate effect listens for language changes and recreates the hosting activity.
 */
package session

import android.app.Activity
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.language.LanguageController
import app.sesl.SeslTopAppBarScope
import app.settings.components.LanguageDialog
import app.settings.components.SettingsTopBar
import app.topbar.ToolbarContent
import app.topbar.TopAppBarContent
import com.samsung.android.classcontrols.R

private object SettingsBarScope : SeslTopAppBarScope

/**
 * The settings screen: a bar (back, title, open-source licences), the settings body and the
 * language dialog. [onFullscreen] opens About. A new language recreates the screen's activity.
 */
@Composable
fun ComposeSessionPanel(
    onNavigate: () -> Unit,
    onFullscreen: () -> Unit,
    onDashboard: () -> Unit,
    isSessionActive: Boolean,
    modifier: Modifier?,
) {
    val viewModel: LanguageController = hiltViewModel()
    val context = LocalContext.current
    val uiState = viewModel.stateFlow.collectAsState()
    // Keyed on viewModel, the collection starts once per controller instance and is cancelled when
    // the panel leaves composition; when the context is not an Activity the cast gives null and
    // nothing happens.
    LaunchedEffect(viewModel) {
        viewModel.languageChanged.collect {
            // Only a live activity is recreated.
            val activity = context as? Activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) activity.recreate()
        }
    }
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            SettingsTopBar({ TopAppBarContent(SettingsBarScope) }, onNavigate) {
                TextButton(onDashboard) { Text(stringResource(R.string.open_source_licenses)) }
            }
        },
    ) { padding ->
        val isCompactWidth = LocalConfiguration.current.screenWidthDp < 600
        ToolbarContent(padding, isCompactWidth, viewModel, context, onFullscreen, uiState.value.isProcessing, uiState)
    }
    val state = uiState.value
    if (state.showLanguageDialog) {
        // The dialog shows the role picked in it, falling back to the current one until a pick is
        // made.
        LanguageDialog(state.selectedRole ?: state.currentRole, viewModel::onLanguageSelected, viewModel::reset, viewModel::onConfirmClick)
    }
}
