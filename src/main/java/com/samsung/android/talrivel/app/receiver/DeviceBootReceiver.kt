/*
 * Reacts to boot broadcasts by reopening the class-control screen for a signed-in user, or by
 * lifting device restrictions for a signed-out one. onReceive first injects dependencies once
 * through the Hilt component. It then checks the broadcast action, the package at the top of the
 * running tasks and the stored access token. In the signed-in case a wake lock is held while an IO
 * coroutine starts ClassControlActivity, followed by either TrampolineActivity or
 * ClassControlActivity again. In the signed-out case releaseRestrictions runs on a Default
 * coroutine, and nothing happens when this app is already on top.
 */
package com.samsung.android.talrivel.app.receiver

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.auth.TokenManager
import app.classroom.events.ClassSocketController
import com.samsung.android.classcontrols.app.ClassControlActivity
import com.samsung.android.classcontrols.app.TrampolineActivity
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager
import com.samsung.android.talrivel.app.receiver.BootReceiverEntryPoint as ClassControlComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import app.device2.WakeLockManager
import app.devicepolicy.DisableFocusModeInWebViewPolicy as DisableFocusModeInWebViewUseCase
import app.devicepolicy.DisableFocusModePolicy as DisableFocusModeUseCase
import app.devicepolicy.ForceStopPolicy
import app.devicepolicy.EnvironmentHolder as LaunchUseCase
import app.devicepolicy.UnlockDevicePolicy as UnlockDeviceUseCase
import app.devicepolicy.VolumeUnmutePolicy

/**
 * BroadcastReceiver that handles device boot event.
 *
 * Launches Activity when device finishes booting, using startActivity().
 */
class DeviceBootReceiver : BroadcastReceiver() {
    @Inject
    lateinit var tokenManager: TokenManager

    @Inject
    lateinit var unmuteDeviceUseCase: VolumeUnmutePolicy

    @Inject
    lateinit var disableFocusModeUseCase: DisableFocusModeUseCase

    @Inject
    lateinit var unlockDeviceUseCase: UnlockDeviceUseCase

    @Inject
    lateinit var disableFocusModeInWebViewUseCase: DisableFocusModeInWebViewUseCase

    @Inject
    lateinit var forceStopAppClosureUseCase: ForceStopPolicy

    @Inject
    lateinit var launchUseCase: LaunchUseCase

    @Inject
    lateinit var settingsHelper: ClassSocketController

    /**
     * Read outside the lock on the fast path, so it is volatile to make a finished injection
     * visible to other threads.
     */
    @Volatile
    private var injected = false
    private val injectLock = Any()

    /**
     * Double-checked: the unlocked test skips the lock after the first injection, and the test
     * inside the lock stops two racing broadcasts from both injecting. injected is set only after
     * injectBootReceiver returns, so if a step throws, the next call tries again.
     */
    private fun injectIfNeeded(context: Context, intent: Intent) {
        if (injected) return
        synchronized(injectLock) {
            if (injected) return

            val app = Contexts.getApplication(context.applicationContext)
            // The component cast below needs an Application built by Hilt, so any other
            // Application fails fast with IllegalArgumentException.
            if (app !is GeneratedComponentManager<*>) {
                throw IllegalArgumentException(
                    "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: ${app.javaClass}",
                )
            }

            val component = app.generatedComponent() as ClassControlComponent
            component.injectBootReceiver(this)

            injected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        injectIfNeeded(context, intent)
        AppLogger.logHandle.info("Boot completed received ${intent.action}")

        // Any other action is logged above and then ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == "com.samsung.intent.action.LAZY_BOOT_COMPLETE"
        ) {
            AppLogger.logHandle.info("Boot completed received")

            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A failure from getRunningTasks is logged and treated as no tasks, which makes
            // currentTopPackage null and isSameApp false.
            val runningTasks = try {
                activityManager?.getRunningTasks(2)
            } catch (e: Exception) {
                AppLogger.logHandle.error(e.toString())
                null
            }
            // Takes the first of at most two tasks that has a top activity.
            val currentTopPackage = runningTasks?.firstNotNullOfOrNull { it.topActivity?.packageName }
            val isSameApp = currentTopPackage == context.packageName

            // Check if the user has an access token
            val accessToken = tokenManager.prefs.getString("access_token", null)
            // Example: a token "abc" with another app on top gives true. The same token with this
            // app on top gives false, and the else-if below is also skipped, so the broadcast does
            // nothing.
            val hasAuthTokens = !accessToken.isNullOrEmpty() && !isSameApp

            if (hasAuthTokens) {
                // Acquired before the coroutine starts and released in its finally block, so the
                // lock covers the whole launch sequence, including the trailing 1000 ms wait, and
                // is freed even if a step throws.
                val wakeLockManager = WakeLockManager(context)
                wakeLockManager.acquire("boot_receiver")
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    try {
                        // The first launch carries empty extras; after a 100 ms pause, the stored
                        // class id and participation code decide the second launch.
                        launchClassControlActivity(context, "", "")
                        delay(100)
                        val classId = settingsHelper.getClassId()
                        val participationCode = settingsHelper.getParticipationCode()
                        // Both values must be non-empty to go through TrampolineActivity. If
                        // either one is empty, ClassControlActivity is started again with whatever
                        // values were read.
                        if (classId.isNotEmpty() && participationCode.isNotEmpty()) {
                            launchTrampolineActivity(context, classId, participationCode)
                        } else {
                            launchClassControlActivity(context, classId, participationCode)
                        }

                        delay(1000)
                    } finally {
                        wakeLockManager.release()
                        AppLogger.logHandle.debug("Boot work completed, wake lock released")
                    }
                }
            } else if (!isSameApp) {
                // User is not logged in: only release the device restrictions.
                AppLogger.logHandle.info("user auth failed, skipping launch/releasing restrictions")
                // A coroutine is needed because releaseRestrictions is suspend while onReceive is
                // not.
                CoroutineScope(Dispatchers.Default).launch {
                    releaseRestrictions()
                }
            }
        }
    }

    /**
     * NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP clears
     * anything above an existing instance instead of stacking another. Exceptions are logged
     * rather than thrown, so the caller's sequence carries on.
     */
    private fun launchTrampolineActivity(context: Context, extraClassId: String, extraParticipationCode: String) {
        try {
            val activityIntent = Intent(context, TrampolineActivity::class.java)
            activityIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
            activityIntent.putExtra("extra_boot_class_id", extraClassId)
            activityIntent.putExtra("extra_boot_participation_code", extraParticipationCode)
            context.startActivity(activityIntent)
        } catch (e: Exception) {
            AppLogger.logHandle.error("cannot connect to classroom ${e.message}")
        }
    }

    /**
     * Same flags and extras as launchTrampolineActivity, but it targets ClassControlActivity and
     * reports failures through logException.
     */
    private fun launchClassControlActivity(context: Context, extraClassId: String, extraParticipationCode: String) {
        AppLogger.logHandle.info("launching app to join the class")
        try {
            val activityIntent = Intent(context, ClassControlActivity::class.java)
            activityIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
            activityIntent.putExtra("extra_boot_class_id", extraClassId)
            activityIntent.putExtra("extra_boot_participation_code", extraParticipationCode)

            context.startActivity(activityIntent)
        } catch (e: Exception) {
            AppLogger.logHandle.logException(e, "Failed to launch ClassControlActivity after boot")
        }
    }

    /**
     * The calls run one after another in this order. A throw stops the remaining steps and is not
     * caught here.
     */
    private suspend fun releaseRestrictions() {
        unmuteDeviceUseCase.unmuteDevice()
        disableFocusModeUseCase.kioskController.disableFocusMode(false)
        unlockDeviceUseCase.kioskController.unlockDevice()
        disableFocusModeInWebViewUseCase.kioskController.disableWebView()
        forceStopAppClosureUseCase.applyForceStopBlocklist(false)
    }
}
