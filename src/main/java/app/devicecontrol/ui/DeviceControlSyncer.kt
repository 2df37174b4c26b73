/*
 * Applies one device sync request as a fixed sequence: the force-stop blocklist, then lock screen
 * shown or hidden, then an unlock call, then either a session launch or a policy-and-close path,
 * and finally mute or unmute. Any Exception from a step ends the sequence and is logged with its
 * message, not rethrown, so the steps after it are skipped.
 */
package app.devicecontrol.ui

import app.common.applyPolicy
import app.common.hideLockScreen
import app.devicecontrol.api.DeviceControlSync
import app.devicepolicy.ForceStopPolicy
import app.devicecontrol.domain.KeyguardUseCase
import app.devicepolicy.DisableFocusModePolicy as PolicyUseCase
import app.devicepolicy.UnlockDevicePolicy as UnlockUseCase
import app.devicepolicy.VolumeMutePolicy
import app.devicepolicy.VolumeUnmutePolicy
import logging.AppLogger
import kotlinx.coroutines.delay

class DeviceControlSyncer(
    val connectUseCase: UnlockUseCase,
    val screenShareUseCase: ScreenLockController,
    val reportUseCase: FocusWebViewLauncher,
    val pollUseCase: KeyguardUseCase,
    val policyRepository: PolicyUseCase,
    val onEnabledAction: VolumeMutePolicy,
    val onDisabledAction: VolumeUnmutePolicy,
    val stateTracker: ForceStopPolicy,
) : DeviceControlSync {
    override suspend fun syncDevices(
        screenLocked: Boolean,
        screenUnlocked: Boolean,
        statusBarHidden: String,
        navigationBarHidden: String,
        volumeMuted: Boolean,
        forceStopBlocklist: Boolean,
    ) {
        try {
            this.stateTracker.applyForceStopBlocklist(forceStopBlocklist)
            if (screenLocked) {
                this.screenShareUseCase.showLockScreen("", "")
            } else {
                hideLockScreen(this.screenShareUseCase, "", "")
            }
            delay(100L)
            // unlockDevice runs on every pass, whether screenLocked chose to show or hide the lock
            // screen.
            this.connectUseCase.kioskController.unlockDevice()
            // Worked case: screenUnlocked true with statusBarHidden "" launches a session with
            // navigationBarHidden. screenUnlocked true with statusBarHidden "x", or screenUnlocked
            // false, takes the policy, close-broadcast and keyguard path.
            if (screenUnlocked && statusBarHidden.length == 0) {
                this.reportUseCase.launchSession(navigationBarHidden, "", "")
            } else {
                applyPolicy(this.policyRepository)
                this.reportUseCase.sendCloseBroadcast("", "")
                delay(100L)
                // This second 100 ms delay runs only on this path, so the keyguard dismissal
                // follows the close broadcast after a pause.
                this.pollUseCase.repository.dismissKeyguard()
            }
            if (volumeMuted) {
                this.onEnabledAction.muteDevice()
            } else {
                this.onDisabledAction.unmuteDevice()
            }
        } catch (e: Exception) {
            AppLogger.log("error " + e.message)
        }
    }
}
