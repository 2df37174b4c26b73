/*
 * Chooses what a ScreenShareScreen shows from a page index. Page 0 is a session panel, page 1 a
 * button, page 2 a timer section, and any other value the settings screen. Every callback passed
 * down forwards the held NavHostController to one of the screen's navigation callbacks. The
 * session panel also reads the view model's session events.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import controls.ScreenButton
import logging.AppLogger
import androidx.navigation.NavHostController as NavigationController
import session.ComposeSessionPanel
import settings.ComposeSettingsScreen
import timer.TimerSection
import text.StringUtils

/**
 * Screen content composables
 * Provides the main content for each screen
 */

/** Screen share screen content; [page] selects which content is shown */
class SessionScreenContent(
    val screen: ScreenShareScreen,
    val callbacks: NavigationController,
    val page: Int,
) {
    @Composable
    operator fun invoke() {
        when (page) {
            0 -> {
                // The initial value null means the panel shows an inactive session until
                // sessionEvents first emits.
                val session = screen.viewModel.sessionEvents.collectAsStateWithLifecycle(null)
                val isSessionActive = session.value != null
                // The shortened room name and class id are used only in the log line below.
                val roomName = session.value?.roomName?.let { StringUtils.shorten(4, it) }
                val classId = session.value?.config?.classId?.let { StringUtils.shorten(4, it) }

                AppLogger.log("isSessionActive: roomName:$roomName, classId:$classId")
                // In the panel, navigate pops the back stack, fullscreen opens About and dashboard
                // opens open-source licences.
                ComposeSessionPanel(
                    onNavigate = { screen.onPopBackStack(callbacks) },
                    onFullscreen = { screen.onNavigateToAbout(callbacks) },
                    onDashboard = { screen.onNavigateToOpenSourceLicenses(callbacks) },
                    isSessionActive = isSessionActive,
                    modifier = null,
                )
            }

            1 -> {
                // The click pops the back stack and the theme toggle goes to the auth destination.
                ScreenButton(
                    onClick = { screen.onPopBackStack(callbacks) },
                    onThemeToggle = { screen.onNavigateToAuth(callbacks) },
                    modifier = null,
                    style = null
                )
            }

            2 -> {
                TimerSection(
                    config = { screen.onPopBackStack(callbacks) },
                    modifier = null,
                )
            }

            else -> {
                // Negative pages and pages above 2 fall through to here.
                ComposeSettingsScreen(
                    onSignOut = { screen.onSignOut(callbacks) },
                )
            }
        }
    }
}
