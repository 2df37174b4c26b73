/*
 * Supplies the class-control activity's Compose content as a two-argument function whose behaviour
 * is chosen by index. Index 0 builds the screen. It passes effect objects to q_2.f and q_2.g,
 * keeps two Boolean states for the gradient and dark theme, registers a listener on the nav
 * controller, and remembers the actions and callbacks handed to ClassControlScreen. It then calls
 * ClassControlNavHost.show with eight content slots and renders the screen. Any other index wraps
 * a new index-0 instance in j0_2.a with the theme's background colour. Remembered objects follow
 * one pattern: composer.M() returns the stored value, and a new object is stored through
 * composer.k0 when that value is l_2.a or a key checked with composer.h reports a change.
 */
package app.classcontrol

import E2.w_2
import O.J0_2
import U0.a_2
import admin.DeviceAdminManager
import androidx.compose.ui.platform.ComposeView
import com.samsung.android.talrivel.app.ClassControlActivity
import common.GradientCallback
import content.InteropContent
import control.ActivityEffect
import defaults.DefaultAction
import effects.ThemeEffect
import effects.ThemeStateUpdater
import flow.FlowStates
import host.ClassControlNavHost
import interop.ComposeViewHandler
import k0.j0_2
import navigation.AppBarDestinationListener
import navigation.ClassControlScreen
import navigation.DetailRouteContent
import navigation.IndexedRouteContent
import navigation.RouteContent
import o0.X_2
import o0.l_2
import o0.p_2
import o0.q_2
import outline.Outlines
import slots.NavHostSlots
import state.StateGetter
import theme.AppThemeLocals
import w0.c_2
import w0.h_2

/**
 * The five constructor values are kept so that the else branch can create an index-0 instance
 * carrying the same activity, nav controller, view and connection.
 */
class ClassControlContent(
    val activity: ClassControlActivity,
    val navController: w_2,
    val interopView: ComposeView,
    val interopConnection: a_2,
    val index: Int
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only index 0 gets the screen body; every other value, not just 1, takes the else branch.
        return when (index) {
            0 -> {
                val composer = p1 as p_2
                // Only the low two bits of p2 are tested. For example, p2 = 6 gives 2, so the body
                // is replaced by composer.U() when composer.B() is also true. With p2 = 7 the
                // result is 3, and the body always runs.
                val changed = (p2 as Number).toInt() and 3
                if (changed == 2 && composer.B()) {
                    composer.U()
                } else {
                    // Each keyed block checks composer.h(activity), so a new object is made
                    // whenever that check reports a change and also on the first pass, when M()
                    // returns the sentinel l_2.a; otherwise the stored object is reused.
                    composer.a0(5004770)
                    val startChanged = composer.h(activity)
                    var startEffect = composer.M()
                    val empty = l_2.a
                    if (startChanged || startEffect === empty) {
                        // The two ClassControlEffect instances differ only in their trailing
                        // integer, 0 here and 1 in the keyed block below; this one goes to q_2.f
                        // with Unit.
                        startEffect = ClassControlEffect(activity, null, 0)
                        composer.k0(startEffect)
                    }
                    val startBlock = startEffect as Function2<Any?, Any?, Any?>
                    composer.q(false)
                    q_2.f(startBlock, Unit, composer)

                    composer.a0(5004770)
                    val activityEffectChanged = composer.h(activity)
                    var activityEffect = composer.M()
                    if (activityEffectChanged || activityEffect === empty) {
                        // ActivityEffect is built with the integer 22 and is passed to q_2.f with
                        // Unit, just like the first block.
                        activityEffect = ActivityEffect(activity, null, 22)
                        composer.k0(activityEffect)
                    }
                    val activityBlock = activityEffect as Function2<Any?, Any?, Any?>
                    composer.q(false)
                    q_2.f(activityBlock, Unit, composer)

                    // Both keys are read from the activity on every pass and handed to q_2.g
                    // together with the block, unlike the two blocks above, which receive only
                    // Unit.
                    val firstKey = activity.firstEffectKey
                    val secondKey = activity.secondEffectKey
                    composer.a0(5004770)
                    val keyedChanged = composer.h(activity)
                    var keyedEffect = composer.M()
                    if (keyedChanged || keyedEffect === empty) {
                        keyedEffect = ClassControlEffect(activity, null, 1)
                        composer.k0(keyedEffect)
                    }
                    val keyedBlock = keyedEffect as Function2<Any?, Any?, Any?>
                    composer.q(false)
                    q_2.g(firstKey, secondKey, keyedBlock, composer)

                    // Both flag states are created here, but their values are read only after the
                    // screen is built, just before ClassControlNavHost.show.
                    val primaryFlag = FlowStates.collectAsState(activity.viewModel.primaryFlag, composer)
                    val secondaryFlag = FlowStates.collectAsState(activity.viewModel.secondaryFlag, composer)

                    // The two Boolean states start as false and are created only when the slot
                    // holds the sentinel. No composer.h check guards them, so a change of activity
                    // does not reset them, while it does rebuild the keyed objects around them.
                    composer.a0(1849434622)
                    var gradientRemembered = composer.M()
                    if (gradientRemembered === empty) {
                        gradientRemembered = q_2.w(false)
                        composer.k0(gradientRemembered)
                    }
                    val gradientVisibleState = gradientRemembered as X_2<Boolean>
                    var darkThemeRemembered = Outlines.nextRememberedValue(1849434622, composer, false)
                    if (darkThemeRemembered === empty) {
                        darkThemeRemembered = q_2.w(false)
                        composer.k0(darkThemeRemembered)
                    }
                    val darkThemeState = darkThemeRemembered as X_2<Boolean>
                    composer.q(false)
                    // The current values are read so that q_2.g receives them as keys next to the
                    // theme block.
                    val gradientVisible = gradientVisibleState.value
                    val darkTheme = darkThemeState.value

                    composer.a0(-1746271574)
                    val themeChanged = composer.h(activity)
                    var themeEffect = composer.M()
                    if (themeChanged || themeEffect === empty) {
                        // ThemeEffect receives the two state holders themselves, not their Boolean
                        // values, plus null and the integer 5.
                        themeEffect = ThemeEffect(activity, gradientVisibleState, darkThemeState, null, 5)
                        composer.k0(themeEffect)
                    }
                    val themeBlock = themeEffect as Function2<Any?, Any?, Any?>
                    composer.q(false)
                    q_2.g(gradientVisible, darkTheme, themeBlock, composer)

                    // Reading the lateinit property fails fast when the app bar helper is not set up yet.
                    activity.appBarSetupHelper
                    // The binding is captured here for the listener built below.
                    val binding = activity.binding

                    composer.a0(5004770)
                    var gradientReader = composer.M()
                    if (gradientReader === empty) {
                        // Each StateGetter holds a state object rather than its current value, and
                        // both getters are remembered once with no key. The listener therefore
                        // reads the value at call time, not the value from this pass.
                        gradientReader = StateGetter(gradientVisibleState, 11)
                        composer.k0(gradientReader)
                    }
                    val isGradientVisible = gradientReader as Function0<Any?>
                    var darkThemeReader = Outlines.nextRememberedValue(5004770, composer, false)
                    if (darkThemeReader === empty) {
                        darkThemeReader = StateGetter(darkThemeState, 10)
                        composer.k0(darkThemeReader)
                    }
                    val isDarkTheme = darkThemeReader as Function0<Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val gradientCallbackChanged = composer.h(activity)
                    var gradientCallback = composer.M()
                    if (gradientCallbackChanged || gradientCallback === empty) {
                        // GradientCallback takes the integer 15 and the activity, and it is
                        // rebuilt whenever the activity check reports a change.
                        gradientCallback = GradientCallback(15, activity)
                        composer.k0(gradientCallback)
                    }
                    val onGradientVisible = gradientCallback as Function2<Any?, Any?, Any?>
                    composer.q(false)

                    // Registers the app bar listener and reports the current destination right away.
                    val controllerImpl = navController.b
                    // The listener is keyed on both the activity and navController. When it is
                    // rebuilt, the old one is removed from controllerImpl.p before the new one is
                    // added, so p never holds two listeners from this slot.
                    composer.a0(-1633490746)
                    // Kotlin's Boolean `or` does not short-circuit, so composer.h is called for
                    // both values on every pass; switching to || would drop the second call
                    // whenever the first one returns true.
                    val listenerChanged = composer.h(activity) or composer.h(navController)
                    var listenerRemembered = composer.M()
                    if (listenerChanged || listenerRemembered === empty) {
                        if (listenerRemembered is AppBarDestinationListener) {
                            controllerImpl.p.remove(listenerRemembered)
                        }
                        listenerRemembered = AppBarDestinationListener(binding, onGradientVisible, isGradientVisible, isDarkTheme)
                        composer.k0(listenerRemembered)
                        controllerImpl.p.add(listenerRemembered)
                    }
                    val listener = listenerRemembered as AppBarDestinationListener
                    composer.q(false)
                    // This runs on every pass, not only when the listener is rebuilt. If f is
                    // empty, nothing is reported. Otherwise f's last entry is used: entry.r.a() is
                    // called first, then listener.a receives controllerImpl.a and entry.l.
                    val backStack = controllerImpl.f
                    if (!backStack.isEmpty()) {
                        val entry = backStack.last()
                        val hostController = controllerImpl.a
                        val destination = entry.l
                        entry.r.a()
                        listener.a(hostController, destination)
                    }

                    val viewModel = activity.viewModel
                    composer.a0(1849434622)
                    // DefaultAction(24) is remembered once with no key, so it is not rebuilt when
                    // the activity changes.
                    var defaultRemembered = composer.M()
                    if (defaultRemembered === empty) {
                        defaultRemembered = DefaultAction(24)
                        composer.k0(defaultRemembered)
                    }
                    val defaultAction = defaultRemembered as Function0<Any?>
                    composer.q(false)

                    // The two ClassControlAction objects differ only in their integer, 0 here and
                    // 1 further down; each is rebuilt when the activity check reports a change.
                    composer.a0(5004770)
                    val firstActionChanged = composer.h(activity)
                    var firstActionRemembered = composer.M()
                    if (firstActionChanged || firstActionRemembered === empty) {
                        firstActionRemembered = ClassControlAction(activity, 0)
                        composer.k0(firstActionRemembered)
                    }
                    val firstAction = firstActionRemembered as Function0<Any?>
                    composer.q(false)

                    // The nine ClassControlCallback objects are numbered 0 through 8 and go to
                    // ClassControlScreen in that order. Because all of them are cast to the same
                    // Function1 type, swapping two of them in that call compiles without error and
                    // swaps their roles.
                    composer.a0(5004770)
                    val firstCallbackChanged = composer.h(activity)
                    var firstCallbackRemembered = composer.M()
                    if (firstCallbackChanged || firstCallbackRemembered === empty) {
                        firstCallbackRemembered = ClassControlCallback(activity, 0)
                        composer.k0(firstCallbackRemembered)
                    }
                    val firstCallback = firstCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val secondCallbackChanged = composer.h(activity)
                    var secondCallbackRemembered = composer.M()
                    if (secondCallbackChanged || secondCallbackRemembered === empty) {
                        secondCallbackRemembered = ClassControlCallback(activity, 1)
                        composer.k0(secondCallbackRemembered)
                    }
                    val secondCallback = secondCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val thirdCallbackChanged = composer.h(activity)
                    var thirdCallbackRemembered = composer.M()
                    if (thirdCallbackChanged || thirdCallbackRemembered === empty) {
                        thirdCallbackRemembered = ClassControlCallback(activity, 2)
                        composer.k0(thirdCallbackRemembered)
                    }
                    val thirdCallback = thirdCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val fourthCallbackChanged = composer.h(activity)
                    var fourthCallbackRemembered = composer.M()
                    if (fourthCallbackChanged || fourthCallbackRemembered === empty) {
                        fourthCallbackRemembered = ClassControlCallback(activity, 3)
                        composer.k0(fourthCallbackRemembered)
                    }
                    val fourthCallback = fourthCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val fifthCallbackChanged = composer.h(activity)
                    var fifthCallbackRemembered = composer.M()
                    if (fifthCallbackChanged || fifthCallbackRemembered === empty) {
                        fifthCallbackRemembered = ClassControlCallback(activity, 4)
                        composer.k0(fifthCallbackRemembered)
                    }
                    val fifthCallback = fifthCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val sixthCallbackChanged = composer.h(activity)
                    var sixthCallbackRemembered = composer.M()
                    if (sixthCallbackChanged || sixthCallbackRemembered === empty) {
                        sixthCallbackRemembered = ClassControlCallback(activity, 5)
                        composer.k0(sixthCallbackRemembered)
                    }
                    val sixthCallback = sixthCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val seventhCallbackChanged = composer.h(activity)
                    var seventhCallbackRemembered = composer.M()
                    if (seventhCallbackChanged || seventhCallbackRemembered === empty) {
                        seventhCallbackRemembered = ClassControlCallback(activity, 6)
                        composer.k0(seventhCallbackRemembered)
                    }
                    val seventhCallback = seventhCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val eighthCallbackChanged = composer.h(activity)
                    var eighthCallbackRemembered = composer.M()
                    if (eighthCallbackChanged || eighthCallbackRemembered === empty) {
                        eighthCallbackRemembered = ClassControlCallback(activity, 7)
                        composer.k0(eighthCallbackRemembered)
                    }
                    val eighthCallback = eighthCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val ninthCallbackChanged = composer.h(activity)
                    var ninthCallbackRemembered = composer.M()
                    if (ninthCallbackChanged || ninthCallbackRemembered === empty) {
                        ninthCallbackRemembered = ClassControlCallback(activity, 8)
                        composer.k0(ninthCallbackRemembered)
                    }
                    val ninthCallback = ninthCallbackRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    // adminState is read afresh on every pass and is not remembered, so the screen
                    // gets whatever value the manager holds at this moment.
                    val deviceAdminManager: DeviceAdminManager = activity.deviceAdminManager
                    val adminState = deviceAdminManager.adminState

                    composer.a0(-1633490746)
                    val activityChanged = composer.h(activity)
                    val composeView = interopView
                    // The view handler is rebuilt when either the activity or interopView reports
                    // a change, so it always holds the view passed to this instance.
                    val viewHandlerChanged = activityChanged or composer.h(composeView)
                    var viewHandlerRemembered = composer.M()
                    if (viewHandlerChanged || viewHandlerRemembered === empty) {
                        viewHandlerRemembered = ComposeViewHandler(16, activity, composeView)
                        composer.k0(viewHandlerRemembered)
                    }
                    val onComposeView = viewHandlerRemembered as Function1<Any?, Any?>
                    composer.q(false)

                    composer.a0(5004770)
                    val secondActionChanged = composer.h(activity)
                    var secondActionRemembered = composer.M()
                    if (secondActionChanged || secondActionRemembered === empty) {
                        secondActionRemembered = ClassControlAction(activity, 1)
                        composer.k0(secondActionRemembered)
                    }
                    val secondAction = secondActionRemembered as Function0<Any?>
                    // ThemeStateUpdater is remembered with no key. It holds the same two state
                    // objects as ThemeEffect, with the integer 23.
                    var themeUpdaterRemembered = Outlines.nextRememberedValue(-1633490746, composer, false)
                    if (themeUpdaterRemembered === empty) {
                        themeUpdaterRemembered = ThemeStateUpdater(23, gradientVisibleState, darkThemeState)
                        composer.k0(themeUpdaterRemembered)
                    }
                    val onThemeState = themeUpdaterRemembered as Function2<Any?, Any?, Any?>
                    composer.q(false)

                    // ClassControlScreen is constructed anew on every pass of this body, unlike
                    // the remembered objects it receives. Every slot built below captures this one
                    // instance. The order of arguments is positional and must match the screen's
                    // parameters.
                    val screen = ClassControlScreen(
                        viewModel,
                        defaultAction,
                        firstAction,
                        firstCallback,
                        secondCallback,
                        thirdCallback,
                        fourthCallback,
                        fifthCallback,
                        sixthCallback,
                        seventhCallback,
                        eighthCallback,
                        ninthCallback,
                        adminState,
                        onComposeView,
                        secondAction,
                        onThemeState
                    )
                    // The flag values are read only now, after the screen exists, and become the
                    // first two arguments of ClassControlNavHost.show.
                    val primary = primaryFlag.value
                    val secondary = secondaryFlag.value
                    val connection = interopConnection
                    // Each of the eight slots wraps its content through c_2 with its own integer
                    // and true. RouteContent and IndexedRouteContent are each reused with
                    // different trailing integers (0–1 and 0–3), and that integer is all that
                    // separates those slots.
                    val routeContent = RouteContent(screen, navController, 0)
                    val routeSlot = c_2(routeContent, 1257783731, true)
                    val interopContent = InteropContent(4, screen, connection)
                    val interopSlot = c_2(interopContent, 2518796, true)
                    val alternateRouteContent = RouteContent(screen, navController, 1)
                    val alternateRouteSlot = c_2(alternateRouteContent, -708203023, true)
                    val detailRouteContent = DetailRouteContent(screen, navController)
                    val detailSlot = c_2(detailRouteContent, 1069877573, true)
                    val firstIndexedContent = IndexedRouteContent(screen, navController, 0)
                    val firstIndexedSlot = c_2(firstIndexedContent, 328025293, true)
                    val secondIndexedContent = IndexedRouteContent(screen, navController, 1)
                    val secondIndexedSlot = c_2(secondIndexedContent, -654968084, true)
                    val thirdIndexedContent = IndexedRouteContent(screen, navController, 2)
                    val thirdIndexedSlot = c_2(thirdIndexedContent, -1637961461, true)
                    val fourthIndexedContent = IndexedRouteContent(screen, navController, 3)
                    val fourthIndexedSlot = c_2(fourthIndexedContent, 1674012458, true)
                    // NavHostSlots takes the slots positionally in the order they were created
                    // above, so interopSlot must stay second and the indexed slots last.
                    ClassControlNavHost.show(
                        primary,
                        secondary,
                        navController,
                        NavHostSlots(
                            routeSlot,
                            interopSlot,
                            alternateRouteSlot,
                            detailSlot,
                            firstIndexedSlot,
                            secondIndexedSlot,
                            thirdIndexedSlot,
                            fourthIndexedSlot
                        ),
                        composer,
                        0
                    )
                    // The screen's own render runs after the nav host within the same pass, with 0
                    // as its first argument.
                    screen.render(0, composer)
                }
                Unit
            }
            else -> {
                val composer = p1 as p_2
                // This applies the same low-two-bit test as index 0: with p2 = 2 and composer.B()
                // true, composer.U() runs instead of the wrapper.
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.U()
                } else {
                    // The background colour is read from AppThemeLocals.LocalColors through
                    // composer.j on every pass. A new index-0 ClassControlContent is created each
                    // time and passed through h_2.d, which places the index-0 body inside this
                    // j0_2.a call.
                    val fillModifier = J0_2.c
                    val background = composer.j(AppThemeLocals.LocalColors).background
                    val connection = interopConnection
                    j0_2.a(
                        fillModifier,
                        null,
                        background,
                        0L,
                        0.0f,
                        0.0f,
                        h_2.d(
                            1930004005,
                            ClassControlContent(activity, navController, interopView, connection, 0),
                            composer
                        ),
                        composer,
                        12582918,
                        122
                    )
                }
                // Both branches return Unit, whether the body ran or composer.U() was called.
                Unit
            }
        }
    }
}
