/*
 * Assigns dependency fields on an activity, with the constructor's kind choosing which activity
 * class to cast to. For kinds 0 to 3, the activity's generatedComponent() is cast to a
 * per-activity type and to ActivityComponentImpl. Its singletonComponent then supplies provider
 * results, plus use cases built fresh around deviceControlDataSource(). For kinds 0 to 4, an
 * injected flag on the activity makes repeat calls to a() return without touching any field. Any
 * other kind skips the flag and runs a fixed call sequence on the activity's own delegate.
 */
package app.devicecontrol.ui

import app.classcontrol.ActivityComponentImpl
import app.classcontrol.ClassControlComponent
import app.classcontrol.TrampolineActivityInjector
import app.classcontrol.admin.DeviceAdminManager
import app.classcontrol.intent.IntentHandler
import app.device.domain.DeviceInfoUseCase
import app.devicecontrol.domain.DeviceCommandUseCase
import app.devicecontrol.domain.DeviceLockedUseCase
import app.devicecontrol.domain.DevicePolicyUseCase
import app.devicecontrol.domain.DeviceStatusUseCase
import app.devicecontrol.domain.KeyguardUseCase
import app.devicecontrol.domain.UnlockScreenUseCase
import app.devicecontrol.domain.UnlockUseCase
import app.notices.NoticesActivityInjector
import app.screenshare.domain.ScreenCaptureUseCase
import app.ui.appbar.AppBarSetupHelper
import app.ui.events.EventHandler
import app.ui.insets.WindowInsetsHelper
import com.samsung.android.classcontrols.app.ClassControlActivity
import com.samsung.android.classcontrols.app.TrampolineActivity
import com.samsung.android.classcontrols.feature.devicecontrol.presentation.FocusWebViewActivity
import com.samsung.android.classcontrols.feature.devicecontrol.presentation.LockScreenActivity
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity

/**
 * kind has to match the runtime class of activity: 0 FocusWebViewActivity, 1 LockScreenActivity, 2
 * NoticesActivity, 3 ClassControlActivity, 4 TrampolineActivity. A mismatch makes the cast in a()
 * throw ClassCastException. Any other value uses activity only through its declared type n.g_2.
 */
class ActivityMemberInjector(
    val activity: n.g_2,
    val kind: Int,
) : i.b_2 {

    override fun a(context: f.l_2) {
        when (this.kind) {
            0 -> {
                val activity = this.activity as FocusWebViewActivity
                if (!activity.injected) {
                    // The flag is raised before anything is resolved, so a later call for this
                    // activity returns at the check above even if this pass does not get to the
                    // end.
                    activity.injected = true
                    // The component object must be both a FocusWebViewActivityInjector and an
                    // ActivityComponentImpl, or one of the casts throws. Only singletonComponent
                    // from the second type is read.
                    val baseComponent =
                        (activity.generatedComponent() as FocusWebViewActivityInjector as ActivityComponentImpl)
                            .singletonComponent
                    activity.sendAckUseCase = baseComponent.sendAckUseCase()
                    // KeyguardUseCase is constructed here rather than fetched from a provider, so
                    // every injection creates a new instance wrapping the data source.
                    activity.keyguardUseCase = KeyguardUseCase(baseComponent.deviceControlDataSource())
                    activity.webViewUseCase = baseComponent.tokenManagerProvider.get()
                    return
                }
                return
            }
            1 -> {
                val activity2 = this.activity as LockScreenActivity
                if (!activity2.injected) {
                    activity2.injected = true
                    val baseComponent2 =
                        (activity2.generatedComponent() as LockScreenActivityInjector as ActivityComponentImpl)
                            .singletonComponent
                    // The three use cases in this branch are each built from their own
                    // deviceControlDataSource() call. Whether those calls return one shared source
                    // is decided by the component.
                    activity2.isDeviceLockedUseCase = DeviceLockedUseCase(baseComponent2.deviceControlDataSource())
                    activity2.unlockUseCase = UnlockUseCase(baseComponent2.deviceControlDataSource())
                    activity2.sendAckUseCase = baseComponent2.sendAckUseCase()
                    activity2.dismissUseCase = baseComponent2.tokenManagerProvider.get()
                    activity2.unlockScreenUseCase = UnlockScreenUseCase(baseComponent2.deviceControlDataSource())
                    activity2.preferencesRepository = baseComponent2.focusWebViewLauncher()
                    activity2.unlockReceiver = baseComponent2.classSocketControllerProvider.get()
                    return
                }
                return
            }
            2 -> {
                val activity3 = this.activity as NoticesActivity
                if (!activity3.injected) {
                    activity3.injected = true
                    val baseComponent3 =
                        (activity3.generatedComponent() as NoticesActivityInjector as ActivityComponentImpl)
                            .singletonComponent
                    activity3.viewModel = baseComponent3.classSocketControllerProvider.get()
                    activity3.navigator = baseComponent3.tokenManagerProvider.get()
                    return
                }
                return
            }
            3 -> {
                val activity4 = this.activity as ClassControlActivity
                if (!activity4.injected) {
                    activity4.injected = true
                    // ClassControlActivity's component is cast to ClassControlComponent instead of
                    // a per-activity injector type, but the rest of the lookup goes through
                    // ActivityComponentImpl as in the other branches.
                    val component = activity4.generatedComponent() as ClassControlComponent as ActivityComponentImpl
                    activity4.navigator = n.y_2()
                    val baseComponent4 = component.singletonComponent
                    val tokenManager = baseComponent4.tokenManagerProvider.get()
                    val statusUseCase = DeviceStatusUseCase(baseComponent4.deviceControlDataSource())
                    val lockedUseCase = DeviceLockedUseCase(baseComponent4.deviceControlDataSource())
                    val lockController = baseComponent4.screenLockController()
                    val commandUseCase = DeviceCommandUseCase(baseComponent4.deviceControlDataSource())
                    val webViewLauncher = baseComponent4.focusWebViewLauncher()
                    val policyUseCase = DevicePolicyUseCase(baseComponent4.deviceControlDataSource())
                    baseComponent4.deviceControlDataSource()
                    val infoUseCase = DeviceInfoUseCase()
                    // The arguments are positional, so their order must match DeviceAdminManager's
                    // constructor. infoUseCase is the only one not derived from the component.
                    activity4.deviceAdminManager = DeviceAdminManager(
                        tokenManager,
                        statusUseCase,
                        lockedUseCase,
                        lockController,
                        commandUseCase,
                        webViewLauncher,
                        policyUseCase,
                        infoUseCase,
                    )
                    val deviceControlRepository = baseComponent4.classSocketControllerProvider.get()
                    // resolved but not kept
                    val screenShareRepository = baseComponent4.screenShareRepositoryProvider.get()
                    val screenShareSessionManager = baseComponent4.screenShareSessionManagerProvider.get()
                    val sendAckUseCase = baseComponent4.sendAckUseCase()
                    val sessionUseCase = baseComponent4.sessionUseCase()
                    val screenCaptureUseCase =
                        ScreenCaptureUseCase(baseComponent4.screenCaptureManagerProvider.get())
                    // IntentHandler is built with no arguments and filled through property
                    // assignment. All five properties are set before the handler is stored on the
                    // activity below.
                    val intentHandler = IntentHandler()
                    intentHandler.deviceControlRepository = deviceControlRepository
                    intentHandler.screenShareSessionManager = screenShareSessionManager
                    intentHandler.sendAckUseCase = sendAckUseCase
                    intentHandler.sessionUseCase = sessionUseCase
                    intentHandler.screenCaptureUseCase = screenCaptureUseCase
                    sb.K_2.a(0, 5, null, 5)
                    activity4.intentHandler = intentHandler
                    activity4.appBarSetupHelper = AppBarSetupHelper(21)
                    activity4.windowInsetsHelper = WindowInsetsHelper()
                    activity4.eventHandler = EventHandler(16)
                    return
                }
                return
            }
            4 -> {
                val activity5 = this.activity as TrampolineActivity
                if (!activity5.injected) {
                    activity5.injected = true
                    // This branch only checks that the component has type
                    // TrampolineActivityInjector. A wrong type throws ClassCastException, and no
                    // field on the activity is assigned.
                    activity5.generatedComponent() as TrampolineActivityInjector
                    return
                }
                return
            }
            else -> {
                // For kinds outside 0 to 4, the order is fixed: a() on the delegate from n(), then
                // the n call on n_3.m, then f(). With no injected flag on this path, every call to
                // a() repeats all three steps.
                val activity6 = this.activity
                val delegate = activity6.n()
                delegate.a()
                (activity6.n_3.m as a2.t_2).n("androidx:appcompat")
                delegate.f()
                return
            }
        }
    }
}
