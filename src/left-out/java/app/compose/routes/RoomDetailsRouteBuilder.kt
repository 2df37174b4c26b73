/*
 * Builds a room-details route from five values and navigates to it. Each placeholder in the
 * template is replaced in turn by its argument, and the finished path goes to navigator.a with
 * NavOptionsActions(18).
 */
package app.compose.routes

import E2.w_2
import navoptions.NavOptionsActions

class RoomDetailsRouteBuilder(
    val navigator: w_2
) : (String, String, String, Int, Int) -> Unit {

    override fun invoke(
        classId: String,
        participationCode: String,
        className: String,
        iconId: Int,
        iconColor: Int
    ) {
        // A slash would split the name into extra path segments, so each one becomes an
        // underscore; for example "Math/Physics" becomes "Math_Physics". RouteArgumentComposable
        // turns underscores back into slashes.
        val safeClassName =
            className.replace("/", "_")

        // Example: classId "r1", code "P9", name "Art", iconId 5 and iconColor -1 give
        // "room_details/r1/P9/Art/5/-1".
        val routePath =
            INSCERT_STRING_01.replace(INSCERT_STRING_02, classId)
                .replace(INSCERT_STRING_03, participationCode)
                .replace(INSCERT_STRING_04, safeClassName)
                .replace(INSCERT_STRING_05, iconId.toString())
                .replace(INSCERT_STRING_06, iconColor.toString())

        navigator.a(routePath, NavOptionsActions(18))
    }

    private companion object {
        private const val INSCERT_STRING_01 = "room_details/{roomId}/{participationCode}/{className}/{iconId}/{iconColor}"
        private const val INSCERT_STRING_02 = "{roomId}"
        private const val INSCERT_STRING_03 = "{participationCode}"
        private const val INSCERT_STRING_04 = "{className}"
        private const val INSCERT_STRING_05 = "{iconId}"
        private const val INSCERT_STRING_06 = "{iconColor}"
    }
}
