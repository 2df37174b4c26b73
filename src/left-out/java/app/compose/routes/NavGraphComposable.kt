/*
 * Renders one of three route screens from routeContent, chosen by routeType, and gives each one a
 * navigation callback built around navigator. Each branch reads the composer from the third
 * argument. It builds a new callback and stores it with k0 only when h(navigator) is true or M()
 * returned l_2.a; otherwise it reuses the value M() returned. Message and settings screens get an
 * f_2 tagged with a screen type. The classroom screen gets a RoomDetailsRouteBuilder wrapped in
 * NavRouteHost.
 */
package app.compose.routes

import E2.f_2
import E2.w_2
import W9.a_2
import navhost.NavRouteHost
import navinset.NavRouteInset
import o0.l_2
import o0.p_2
import w0.c_2

class NavGraphComposable(
    val routeContent: RouteScreens,
    val navigator: w_2,
    val routeType: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val composer = p3 as p_2
        when (routeType) {
            TYPE_MESSAGE -> {
                val contentMessage: c_2 = routeContent.messageContent
                composer.a0(5004770)
                val changed = composer.h(navigator)
                var rememberedValue = composer.M()
                if (changed || rememberedValue === l_2.a) {
                    // SCREEN_TYPE_MESSAGE (2) is what makes this f_2 differ from the settings one,
                    // which is built with 3.
                    rememberedValue = f_2(navigator, SCREEN_TYPE_MESSAGE)
                    composer.k0(rememberedValue)
                }
                composer.q(false)
                contentMessage.invoke(rememberedValue as a_2, composer, 0)
            }

            TYPE_CLASSROOM -> {
                val contentHome: c_2 = routeContent.classroomContent
                composer.a0(5004770)
                val changed = composer.h(navigator)
                var rememberedValue = composer.M()
                if (changed || rememberedValue === l_2.a) {
                    // Stored as a RoomDetailsRouteBuilder, so the cast below to a five-argument
                    // function holds because the builder implements that type.
                    rememberedValue = RoomDetailsRouteBuilder(navigator)
                    composer.k0(rememberedValue)
                }
                composer.q(false)
                @Suppress("UNCHECKED_CAST")
                contentHome.invoke(
                    NavRouteHost(rememberedValue as (String, String, String, Int, Int) -> Unit, NavRouteInset(24)),
                    composer,
                    0
                )
            }

            else -> {
                // Any routeType other than 0 and 1 shows the settings screen.
                val contentSettings: c_2 = routeContent.settingsContent
                composer.a0(5004770)
                val changed = composer.h(navigator)
                var rememberedValue = composer.M()
                if (changed || rememberedValue === l_2.a) {
                    rememberedValue = f_2(navigator, SCREEN_TYPE_SETTINGS)
                    composer.k0(rememberedValue)
                }
                composer.q(false)
                contentSettings.invoke(rememberedValue as a_2, composer, 0)
            }
        }
    }

    private companion object {
        private const val TYPE_MESSAGE = 0
        private const val TYPE_CLASSROOM = 1

        /**
         * These values go to f_2 and are never matched against routeType.
         */
        private const val SCREEN_TYPE_MESSAGE = 2
        private const val SCREEN_TYPE_SETTINGS = 3
    }
}
