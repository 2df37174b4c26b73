/*
 * Hilt bindings for device control: one singleton KioskController built from the context and the
 * user session, and the policies that each wrap it. The policies are unscoped, so every injection
 * gets a new wrapper, but all of them act through the same controller. DeviceControlSyncer is
 * unscoped too. It takes the unlock, focus-off, mute, unmute and force-stop policies together with
 * the screen-lock, web-view and keyguard objects.
 */
package di

import app.devicecontrol.domain.KeyguardUseCase
import app.devicecontrol.ui.DeviceControlSyncer
import app.devicecontrol.ui.FocusWebViewLauncher
import app.devicecontrol.ui.ScreenLockController
import app.devicepolicy.DisableFocusModeInWebViewPolicy
import app.devicepolicy.DisableFocusModePolicy
import app.devicepolicy.EnableFocusModePolicy
import app.devicepolicy.EnvironmentHolder
import app.devicepolicy.ForceStopPolicy
import app.devicepolicy.IsDeviceInFocusModePolicy
import app.devicepolicy.IsDeviceLockedPolicy
import app.devicepolicy.UnlockDevicePolicy
import app.devicepolicy.VolumeMutePolicy
import app.devicepolicy.VolumeUnmutePolicy
import app.flow.UserSessionRepository
import app.kiosk.KioskController
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The device control: the kiosk controller and the policies and use cases built on it. */
@Module
@InstallIn(SingletonComponent::class)
object DeviceControlModule {
    /**
     * Being a singleton, this is the one controller that every policy and the syncer act on.
     */
    @Provides
    @Singleton
    fun kioskController(context: Context, userSession: UserSessionRepository): KioskController = KioskController(context, userSession)

    /**
     * A provider without a scope builds a new object at each injection, and its return type is
     * inferred from the constructor.
     */
    @Provides fun unlockDevicePolicy(kiosk: KioskController) = UnlockDevicePolicy(kiosk)

    @Provides fun isDeviceLockedPolicy(kiosk: KioskController) = IsDeviceLockedPolicy(kiosk)

    @Provides fun isDeviceInFocusModePolicy(kiosk: KioskController) = IsDeviceInFocusModePolicy(kiosk)

    @Provides fun enableFocusModePolicy(kiosk: KioskController) = EnableFocusModePolicy(kiosk)

    @Provides fun disableFocusModePolicy(kiosk: KioskController) = DisableFocusModePolicy(kiosk)

    @Provides fun disableFocusModeInWebViewPolicy(kiosk: KioskController) = DisableFocusModeInWebViewPolicy(kiosk)

    @Provides fun volumeMutePolicy(kiosk: KioskController) = VolumeMutePolicy(kiosk)

    @Provides fun volumeUnmutePolicy(kiosk: KioskController) = VolumeUnmutePolicy(kiosk)

    @Provides fun forceStopPolicy(kiosk: KioskController) = ForceStopPolicy(kiosk)

    /**
     * EnvironmentHolder is built on the kiosk controller as well, like the policies.
     */
    @Provides fun environmentHolder(kiosk: KioskController) = EnvironmentHolder(kiosk)

    /** The release that runs when no class is active: every argument false or empty undoes its part. */
    @Provides
    fun deviceControlSyncer(
        unlock: UnlockDevicePolicy,
        screenLock: ScreenLockController,
        webView: FocusWebViewLauncher,
        keyguard: KeyguardUseCase,
        focusMode: DisableFocusModePolicy,
        mute: VolumeMutePolicy,
        unmute: VolumeUnmutePolicy,
        forceStop: ForceStopPolicy,
    ) = DeviceControlSyncer(unlock, screenLock, webView, keyguard, focusMode, mute, unmute, forceStop)
}
