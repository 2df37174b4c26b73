package com.samsung.android.classcontrols.app

import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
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
import app.classcontrol.NavigationEventHandler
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
    val activity = LocalContext.current as ClassControlActivity
    val navController = rememberNavController()
    DisposableEffect(navController) {
        activity.navigator.navController = navController
        onDispose { }
    }
    LaunchedEffect(Unit) { activity.enableEdgeToEdge() }

    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            LaunchedEffect(Unit) { ClassControlCoroutine(activity, 0)(this) }
            LaunchedEffect(Unit) {
                activity.intentHandler.navigationRequests.collect { classId -> openRequestedClass(navController, classId) }
            }
            LaunchedEffect(activity.classId, activity.participationCode) { ClassControlCoroutine(activity, 1)(this) }

            // Onboarding first; then sign-in, which leads on to the classes when a session is stored.
            val startRoute = remember { if (activity.viewModel.secondaryFlag.value) "auth" else "onboarding" }
            ClassControlNavHost(activity, navController, startRoute)
        }
    }
}

/** Opens the class screen for a class id, unless it is already shown. */
private fun openRequestedClass(navController: NavHostController, classId: String) {
    AppLogger.handle.info("Processing navigation request for classId: $classId")
    val currentRoute = navController.currentDestination?.route
    if (currentRoute != null && currentRoute.startsWith(AppNavigator.ROOM_DETAILS_ROUTE.substringBefore("{"))) {
        AppLogger.handle.info("Already on class details screen, skipping navigation for classId: $classId")
    } else {
        navController.navigate(AppNavigator.ROOM_DETAILS_ROUTE.replace("{roomId}", classId))
        AppLogger.handle.info("Navigated to class details: $classId")
    }
}

@Composable
private fun ClassControlNavHost(activity: ClassControlActivity, navController: NavHostController, startRoute: String) {
    NavHost(navController = navController, startDestination = startRoute) {
        composable("auth") {
            LoginScreen(
                viewModel = hiltViewModel(),
                onLoggedIn = { navController.navigate("landing") { popUpTo(0) { inclusive = true } } },
                onLicenseRequired = { NavigationEventHandler(activity, 1)(navController) },
            )
        }
        composable("landing") { Box(Modifier.fillMaxSize()) }
        composable(AppNavigator.ROOM_DETAILS_ROUTE) { entry -> app.classroom.ui.ClassDetailsRoute(entry.arguments, hiltViewModel()) }
        composable("settings") { Box(Modifier.fillMaxSize()) }
        composable("settings_about") { Box(Modifier.fillMaxSize()) }
        composable("open_source_licenses") { Box(Modifier.fillMaxSize()) }
        composable("license_verification_required") { Box(Modifier.fillMaxSize()) }
        composable("onboarding") {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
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

/** The onboarding's button: onboarding is done, and sign-in follows. */
private fun completeOnboarding(activity: ClassControlActivity, navController: NavHostController) {
    val viewModel = activity.viewModel
    viewModel.settingsStore.prefs.edit().putBoolean("is_onboarding_completed", true).apply()
    viewModel.onboardingCompleted.value = true
    navController.navigate("auth") { popUpTo(0) { inclusive = true } }
}
