package app.classcontrol.nav

import androidx.navigation.NavOptionsBuilder

/** Navigation options for leaving the session (to sign-in or onboarding): the whole back stack goes. */
class NavigationLambda(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(0) { inclusive = true }
    }
}
