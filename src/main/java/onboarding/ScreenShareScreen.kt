/*
 * Shows a join-class dialog over a full-size box whenever the view model's UI state sets
 * showStrictLockAlert to true, and otherwise runs onActivateKnoxLicense. Content collects uiState
 * from viewModel and copies that flag into a remembered local state inside a LaunchedEffect, so
 * the dialog follows the view model one effect pass behind it. The dialog's join and dismiss
 * actions go back to viewModel. Its last callback starts onActivateKnoxLicense again. The other
 * constructor callbacks are only held as properties, and SessionScreenContent calls them with its
 * NavHostController.
 */
package onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import evnerex.ActiveClassViewModel
import join.JoinClassDialog
import kotlinx.coroutines.flow.SharedFlow
import loading.LoadingIndicator
import androidx.navigation.NavHostController as NavigationController

/**
 * Screen share screen
 */
class ScreenShareScreen(
    val viewModel: ActiveClassViewModel,
    onLoginSuccess: () -> Unit,
    val onActivateKnoxLicense: () -> Unit,
    val onNavigateToAuth: (NavigationController) -> Unit,
    val onNavigateToLicenseVerification: (NavigationController) -> Unit,
    val onPopBackStack: (NavigationController) -> Unit,
    onNavigateToSettings: (NavigationController) -> Unit,
    val onNavigateToAbout: (NavigationController) -> Unit,
    val onNavigateToOpenSourceLicenses: (NavigationController) -> Unit,
    val onSignOut: (NavigationController) -> Unit,
    onNavigateToOnboarding: (NavigationController) -> Unit,
    val onNavigateBackToOnboarding: (NavigationController) -> Unit,
    val knoxPermissionGrantedFlow: SharedFlow<Unit>,
    val onLaunchNotices: (NavigationController) -> Unit,
    val onConnectWebSocket: () -> Unit,
    val onGradientVisibilityChanged: Function2<Any?, Any?, Unit>
) {
    @Composable
    fun Content() {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val showCommentSheet = remember { mutableStateOf(false) }
        val selectedStartTimeMillis = uiState.showStrictLockAlert
        // The effect restarts only when showStrictLockAlert changes. If the value goes from false
        // to true, the dialog opens with no call; if it goes from true to false, the dialog closes
        // and onActivateKnoxLicense runs once.
        LaunchedEffect(selectedStartTimeMillis) {
            // Comparing with true means only the value true opens the dialog; anything else keeps
            // it closed.
            showCommentSheet.value = uiState.showStrictLockAlert == true
            // While the sheet is closed, the permission and licence check runs.
            if (!showCommentSheet.value) onActivateKnoxLicense()
        }
        Box(modifier = Modifier.fillMaxSize()) {
            if (showCommentSheet.value) {
                // The indicator is composed before the dialog inside the Box, so the dialog is
                // drawn above it.
                if (uiState.isLoading) {
                    LoadingIndicator(0f)
                }
                // The last lambda ignores its argument and starts the same licence step again.
                JoinClassDialog(
                    viewModel::onJoinClick,
                    viewModel::onDismiss,
                    uiState.dialogType,
                    { _ -> onActivateKnoxLicense() },
                )
            }
        }
    }
}
