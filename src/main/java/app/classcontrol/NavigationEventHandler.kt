/*
 * Maps an integer mode to a navigation action on the activity navigator's controller. Each branch
 * reads the controller afresh and uses safe calls, so a null controller makes the action a no-op.
 * Modes 0, 1 and 3 through 7 navigate to fixed routes, some with an options block. Mode 2 and any
 * unknown mode pop the back stack. Mode 6 first clears the stored onboarding flag and the matching
 * in-memory state before going to the auth route.
 */
package app.classcontrol

import androidx.navigation.NavHostController as NavigationController
import app.classcontrol.nav.NavigationLambda
import app.classcontrol.nav.NavigationLambda as NavOptionsBlock
import com.samsung.android.classcontrols.app.ClassControlActivity

/**
 * Callers pick the behaviour through mode; the same class serves every route listed below.
 */
class NavigationEventHandler(private val activity: ClassControlActivity, private val mode: Int) : (NavigationController) -> Unit {
    override fun invoke(affectedRows: NavigationController) {
        when (mode) {
            0 -> {
                // Navigate to the auth screen
                val navController = activity.navigator.navController as NavigationController?
                navController?.navigate("auth", NavigationLambda(5))
            }
            // Opens the license_verification_required route without an options block.
            1 -> {
                val navController = activity.navigator.navController as NavigationController?
                navController?.navigate("license_verification_required")
            }
            2 -> {
                // Navigate back in the navigation stack
                val navController = activity.navigator.navController as NavigationController?
                navController?.popBackStack()
            }
            3 -> {
                val navController = activity.navigator.navController as NavigationController?
                navController?.navigate("settings")
            }
            4 -> {
                val navController = activity.navigator.navController as NavigationController?
                navController?.navigate("settings_about")
            }
            5 -> {
                val navController = activity.navigator.navController as NavigationController?
                navController?.navigate("open_source_licenses")
            }
            6 -> {
                // Reset onboarding completion flag and transition to auth screen
                val viewModel = activity.viewModel
                // apply commits the change to the in-memory preferences at once and writes to disk
                // in the background.
                val editor = viewModel.settingsStore.prefs.edit()
                editor.putBoolean("is_onboarding_completed", false)
                editor.apply()
                // Updating the observable value as well keeps observers in step with the stored
                // flag without rereading preferences.
                viewModel.onboardingCompleted.value = false
                val navController = activity.navigator.navController as NavigationController?
                navController?.navigate("auth", NavigationLambda(7))
            }
            // NavOptionsBlock is an alias of NavigationLambda, so this passes the same type with
            // argument 29.
            7 -> {
                val navController = activity.navigator.navController as NavigationController?
                navController?.navigate("onboarding", NavOptionsBlock(29))
            }
            else -> {
                // Navigate back in the navigation stack
                val navController = activity.navigator.navController as NavigationController?
                navController?.popBackStack()
            }
        }
    }
}
