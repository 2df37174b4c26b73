/*
 * Hosts the app's navigation graph and ties it to ClassControlActivity. It gives the activity's
 * navigator the controller, starts the activity's background work, and turns class ids arriving
 * from new intents into navigation. The start route is chosen once from the view model. One
 * ScreenShareScreen of callbacks is built per activity and shared by the landing and settings
 * routes. Both sign-in and the end of onboarding clear the back stack, so back never returns to an
 * earlier step.
 */
package com.samsung.android.classcontrols.app

import android.content.Intent
import android.net.Uri
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.classcontrol.ClassControlCoroutine
import app.classroom.ui.ClassDetailsRoute
import app.classcontrol.NavigationEventHandler
import app.classcontrol.PermissionCheckTask
import app.device2.LandingScreenNavigations
import app.landing.LandingContent
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import onboarding.ScreenShareScreen
import onboarding.SessionScreenContent
import app.ui.components.BoxWithConstraintsContent
import logging.AppLogger
import login.LoginScreen
import navigation.AppNavigator

/**
 * The whole UI of ClassControlActivity: the app's NavHost with its eight routes, the start-up
 * effects, and the collector of navigation requests from new intents.
 */
@Composable
fun ClassControlAppBar() {
    // Works only inside ClassControlActivity; any other host makes this cast throw.
    val activity = LocalContext.current as ClassControlActivity
    val navController = rememberNavController()
    // Keyed on the controller, so a new controller replaces the old one in the navigator. Disposal
    // does nothing, so the navigator keeps the last controller after this leaves composition.
    DisposableEffect(navController) {
        activity.navigator.navController = navController
        onDispose { }
    }
    // Runs once, after the first composition.
    LaunchedEffect(Unit) { activity.enableEdgeToEdge() }

    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // The Unit keys make this effect and the intent collector start once and stop only
            // when the composable leaves composition.
            LaunchedEffect(Unit) { ClassControlCoroutine(activity, 0)(this) }
            LaunchedEffect(Unit) {
                // Each class id from a new intent goes through openRequestedClass, which may skip
                // it.
                activity.intentHandler.navigationRequests.collect { classId -> openRequestedClass(navController, classId) }
            }
            // Restarts, cancelling the running job, whenever the activity's classId or
            // participationCode differs from the previous composition.
            LaunchedEffect(activity.classId, activity.participationCode) { ClassControlCoroutine(activity, 1)(this) }

            // Onboarding first; then sign-in, which leads on to the classes when a session is stored.
            val startRoute = remember { if (activity.viewModel.secondaryFlag.value) "auth" else "onboarding" }
            // Built once per activity, so its callbacks are not rebuilt on recomposition.
            val screen = remember(activity) { classControlScreen(activity) }
            ClassControlNavHost(activity, navController, startRoute, screen)
        }
    }
}

/** Opens the class screen for a class id, unless it is already shown. */
private fun openRequestedClass(navController: NavHostController, classId: String) {
    AppLogger.handle.info("Processing navigation request for classId: $classId")
    val currentRoute = navController.currentDestination?.route
    // The destination's route is the pattern, not the filled path, so matching on the text before
    // the first { treats any open class screen as current, whatever its id. With a pattern
    // a/{roomId}, the prefix a/ matches. A request for a different class is therefore dropped
    // while one class is shown.
    if (currentRoute != null && currentRoute.startsWith(AppNavigator.ROOM_DETAILS_ROUTE.substringBefore("{"))) {
        AppLogger.handle.info("Already on class details screen, skipping navigation for classId: $classId")
    } else {
        // Fills only the {roomId} placeholder in the pattern.
        navController.navigate(AppNavigator.ROOM_DETAILS_ROUTE.replace("{roomId}", classId))
        AppLogger.handle.info("Navigated to class details: $classId")
    }
}

/**
 * Each hiltViewModel() here is scoped to its back-stack entry, so popping a route clears its view
 * model.
 */
@Composable
private fun ClassControlNavHost(activity: ClassControlActivity, navController: NavHostController, startRoute: String, screen: ScreenShareScreen) {
    NavHost(navController = navController, startDestination = startRoute) {
        // After sign-in the whole back stack is popped, so back from the class list leaves the app
        // instead of returning here.
        composable("auth") {
            LoginScreen(
                viewModel = hiltViewModel(),
                onLoggedIn = { navController.navigate("landing") { popUpTo(0) { inclusive = true } } },
                onLicenseRequired = { NavigationEventHandler(activity, 1)(navController) },
            )
        }
        // The class path carries five arguments, and only the class name is URI-encoded. A name
        // like Math 1/A becomes Math%201%2FA and stays one path segment.
        composable("landing") {
            LandingContent.show(
                LandingScreenNavigations(
                    onClassItemClick = { classId, participationCode, className, iconId, iconColor ->
                        navController.navigate("room_details/$classId/$participationCode/${Uri.encode(className)}/$iconId/$iconColor")
                    },
                    onMenuJoinClassClick = { activity.viewModel.showJoinDialog() },
                ),
                hiltViewModel(),
            )
            // The join dialog shows over the class list; the licence check starts here, once signed in.
            screen.Content()
        }
        // The values filled into the pattern reach ClassDetailsRoute through the entry's arguments
        // bundle.
        composable(AppNavigator.ROOM_DETAILS_ROUTE) { entry -> ClassDetailsRoute(entry.arguments, hiltViewModel()) }
        // The four settings-side routes share the one remembered screen and the nav controller;
        // only the number passed differs.
        composable("settings") { SessionScreenContent(screen, navController, 0)() }
        composable("settings_about") { SessionScreenContent(screen, navController, 1)() }
        composable("open_source_licenses") { SessionScreenContent(screen, navController, 2)() }
        composable("license_verification_required") { SessionScreenContent(screen, navController, 3)() }
        composable("onboarding") {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                // The layout is compact below 600 dp of height. The content takes 60 % of the
                // width above 600 dp wide and 85 % otherwise, so an 800 × 500 dp window is compact
                // at 60 %.
                BoxWithConstraintsContent(
                    compact = maxHeight < 600.dp,
                    widthFraction = if (maxWidth > 600.dp) 0.6f else 0.85f,
                    onClick = { completeOnboarding(activity, navController) },
                    enabled = true,
                ).invoke(this)
            }
        }
    }
}

/** The screen's callbacks: the licence check, the navigation of each screen, the socket reconnect. */
private fun classControlScreen(activity: ClassControlActivity) = ScreenShareScreen(
    activity.viewModel,
    {},
    PermissionCheckTask(activity, 0),
    NavigationEventHandler(activity, 0),
    NavigationEventHandler(activity, 1),
    NavigationEventHandler(activity, 2),
    NavigationEventHandler(activity, 3),
    NavigationEventHandler(activity, 4),
    NavigationEventHandler(activity, 5),
    NavigationEventHandler(activity, 6),
    NavigationEventHandler(activity, 7),
    NavigationEventHandler(activity, 8),
    activity.deviceAdminManager.adminState,
    { activity.startActivity(Intent(activity, NoticesActivity::class.java)) },
    PermissionCheckTask(activity, 1),
    { _, _ -> },
)

/** The onboarding's button: onboarding is done, and sign-in follows. */
private fun completeOnboarding(activity: ClassControlActivity, navController: NavHostController) {
    val viewModel = activity.viewModel
    // apply writes to disk in the background but updates the in-memory preferences at once.
    viewModel.settingsStore.prefs.edit().putBoolean("is_onboarding_completed", true).apply()
    // The view model's flag is set as well, so observers see completion without reading the
    // preferences again.
    viewModel.onboardingCompleted.value = true
    // Clears the back stack so that back from sign-in does not reopen onboarding.
    navController.navigate("auth") { popUpTo(0) { inclusive = true } }
}
