/*
 * Holds the NavHostController that the root composable sets and turns the activity's requests into
 * navigation. A class detail is a route built here, while session expiry, licence expiry and the
 * settings screen go through NavigationEventHandler with the activity. Every path does nothing
 * while navController is null.
 */
package navigation

import androidx.navigation.NavHostController
import app.classcontrol.NavigationEventHandler
import com.samsung.android.classcontrols.app.ClassControlActivity
import evnerex.LicenseExpiredEvent
import evnerex.NavigateToClassDetail
import evnerex.SessionExpiredEvent
import javax.inject.Inject

/** The activity's way into the app's navigation: the NavHost's controller and the requests to it. */
class AppNavigator @Inject constructor() {
    /** Set by the root composable while the activity lives. */
    var navController: NavHostController? = null

    /** A navigation event of the view model: a class to open, or the end of the session or licence. */
    fun navigate(activity: ClassControlActivity, event: Any) {
        // Events of any other type fall through the when and are ignored.
        when (event) {
            is NavigateToClassDetail -> navigateToClassDetail(event.classId, event.participationCode)
            is SessionExpiredEvent -> NavigationEventHandler(activity, 0)(navController ?: return)
            is LicenseExpiredEvent -> NavigationEventHandler(activity, 1)(navController ?: return)
        }
    }

    /** The settings screen, from the menu. */
    fun openScreen(activity: ClassControlActivity, route: String?) {
        NavigationEventHandler(activity, 3)(navController ?: return)
    }

    /** The class screen; the name and icon arguments are filled by the screen from the class's details. */
    fun navigateToClassDetail(classId: String, participationCode: String) {
        // Only roomId and participationCode are substituted. For example, class c1 with code XY
        // gives room_details/c1/XY/{className}/{iconId}/{iconColor}, with the rest left as
        // placeholders.
        navController?.navigate(ROOM_DETAILS_ROUTE.replace("{roomId}", classId).replace("{participationCode}", participationCode))
    }

    companion object {
        /**
         * navigateToClassDetail replaces the {roomId} and {participationCode} placeholders by
         * their exact text, so those two names must stay as written here.
         */
        const val ROOM_DETAILS_ROUTE = "room_details/{roomId}/{participationCode}/{className}/{iconId}/{iconColor}"
    }
}
