/*
 * Works in three modes picked by routeType, and the types of its four arguments differ by mode.
 * Mode 0 reads the room-details arguments from the navigation entry and passes them to
 * routeContent's room-details screen. Mode 1 draws a LiveKit video track, with routeContent as an
 * extra parameter. Any other value draws one sub-tab, titled from a string resource at position 0
 * and from routeContent at every other position. The type routeContent must have therefore depends
 * on routeType.
 */
package app.compose.routes

import C0.q_2
import E2.d_2
import W9.k_2
import app.ui.call.VideoTrackViews
import app.state2.f_2
import io.livekit.android.room.track.VideoTrack
import o0.p_2
import subtab.SubTabRowScope

class RouteArgumentComposable(
    val routeType: Int,
    val routeContent: Any?
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (routeType) {
            TYPE_ROOM_DETAILS -> {
                val navEntry = p2 as d_2
                val composer = p3 as p_2
                val arguments = navEntry.r
                // Each value is null when arguments.a() returns null. iconId and iconColor are
                // also null when their text is not a number, for example "abc".
                val roomId = arguments.a()?.getString(PARAM_ROOM_ID)
                val participationCode = arguments.a()?.getString(PARAM_PARTICIPATION_CODE)
                // Undoes RoomDetailsRouteBuilder's slash-to-underscore swap, so "Math_Physics"
                // comes back as "Math/Physics".
                val className = arguments.a()?.getString(PARAM_CLASS_NAME)?.replace("_", "/")
                val iconId = arguments.a()?.getString(PARAM_ICON_ID)?.toIntOrNull()
                val iconColor = arguments.a()?.getString(PARAM_ICON_COLOR)?.toIntOrNull()

                (routeContent as RouteScreens).roomDetailsContent.e(
                    roomId,
                    participationCode,
                    className,
                    iconId,
                    iconColor,
                    composer,
                    0
                )
            }

            TYPE_LIVEKIT_VIDEO -> {
                val track = p1 as VideoTrack
                val modifier = p2 as q_2
                val composer = p3 as p_2
                val flagInt = (p4 as Number).toInt()
                // Only the 0x7E bits of the incoming flags are passed on, which clears bit 0 and
                // every bit above 6; for example 0xFF becomes 0x7E.
                VideoTrackViews.videoTrackView(
                    track,
                    modifier,
                    routeContent as k_2,
                    composer,
                    flagInt and 0x7E
                )
            }

            else -> {
                val scope = p1 as SubTabRowScope
                val position = (p2 as Number).toInt()
                val composer = p3 as p_2
                val flagInt = (p4 as Number).toInt()
                // Compose change flags: skip when neither argument changed
                var changed = if ((flagInt and 6) == 0) {
                    (if (if ((flagInt and 8) == 0) composer.f(scope) else composer.h(scope)) 4 else 2) or flagInt
                } else {
                    flagInt
                }
                // When bits 0x30 are clear, composer.d(position) adds 32 if it returns true and 16
                // if it returns false.
                if ((flagInt and 0x30) == 0) {
                    changed = changed or (if (composer.d(position)) 32 else 16)
                }
                // The masked value must equal 0x92, meaning bits 128, 16 and 2 are set and bit 1
                // is clear, and composer.B() must also be true. For example 0x92 passes the mask
                // test and 0x12 does not.
                if ((changed and 0x93) == 146 && composer.B()) {
                    composer.U()
                } else {
                    composer.a0(111544722)
                    val title = if (position == 0) {
                        // Every position other than 0 shows routeContent; Kotlin's toString on a
                        // nullable value turns a null routeContent into the text "null".
                        f_2.C(2131951650, composer)
                    } else {
                        (routeContent as String?).toString()
                    }
                    composer.q(false)
                    // Shifting left by 6 and masking with 0x380 moves bits 0x0E of changed up to
                    // 0x380; for example changed 0x06 becomes 0x180.
                    scope.tab(
                        (changed shl 6) and 0x380,
                        null,
                        title,
                        composer
                    )
                }
            }
        }
    }

    private companion object {
        private const val TYPE_ROOM_DETAILS = 0
        private const val TYPE_LIVEKIT_VIDEO = 1

        private const val PARAM_ROOM_ID = "roomId"
        private const val PARAM_PARTICIPATION_CODE = "participationCode"
        private const val PARAM_CLASS_NAME = "className"
        private const val PARAM_ICON_ID = "iconId"
        private const val PARAM_ICON_COLOR = "iconColor"
    }
}
