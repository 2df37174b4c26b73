/*
 * Handles system broadcasts with one receiver class, where the constructor's kind picks the branch
 * that runs and target is cast to whatever that branch needs. The branches finish or feed two
 * activities, fire or end screen-on marketing waits when the screen unlocks, wait for network
 * connectivity, repost dialog work after a language change, refresh preferences, and map battery
 * level to a bucket. For the connectivity kind, registerConnectivityReceiver must run first, and
 * the receiver unregisters itself and clears target once the holder reports a connection.
 */
package app.devicecontrol.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.battery.BatteryListener
import app.battery.BatteryStateHolder
import app.device2.BatteryLevel
import app.device2.SystemUtils
import app.dialog2.OverlayDialogManager
import app.dispatch.DelayedRefreshTask
import app.dispatch2.TaskRunnable
import app.log.Logger2
import logging.AppLogger
import app.marketing.AlarmMessage
import app.marketing.MarketingActionType
import app.marketing.MarketingPayload
import marketing.PushMessageUtils
import app.marketing.ScreenOnTimeData
import app.messaging.MessagingHolder
import app.prefs.PrefsBase
import app.screenshare.coroutines.CoroutineTask
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.talrivel.feature.devicecontrol.presentation.FocusWebViewActivity
import com.samsung.android.talrivel.feature.devicecontrol.presentation.LockScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Broadcast receiver whose behaviour is chosen by [kind]; [target] is the object it acts on.
 * Built without arguments it is the connectivity-change receiver.
 */
class MultiActionReceiver(
    private val kind: Int = 3,
    var target: Any? = null,
) : BroadcastReceiver() {

    /**
     * Needs target to be a MessagingHolder whose firebaseMessaging is a FirebaseMessaging, or the
     * casts throw ClassCastException; the kind-3 branch of onReceive later unregisters through the
     * same object.
     */
    fun registerConnectivityReceiver() {
        // Log level check whose result goes unused.
        Log.isLoggable("FirebaseMessaging", 3)
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ((target as MessagingHolder).firebaseMessaging as FirebaseMessaging).b.registerReceiver(this, filter)
    }

    /**
     * Each branch casts target to a different type, so a kind that does not match the target's
     * type throws ClassCastException when a broadcast arrives.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                // The cast and the finish below run even when the intent is null; only the
                // coroutine launch depends on the intent.
                val activity = target as FocusWebViewActivity
                if (intent != null) {
                    // Missing extras become empty strings, so the coroutine task always receives
                    // three non-null ids.
                    val operationId = intent.getStringExtra("operationId") ?: ""
                    val classId = intent.getStringExtra("classId") ?: ""
                    val senderId = intent.getStringExtra("senderId") ?: ""
                    // The scope is new and not tied to the activity, so finishing the activity on
                    // the next step does not cancel this work.
                    CoroutineScope(Dispatchers.Default).launch(block = CoroutineTask(activity, operationId, classId, senderId, 1))
                }
                activity.finish()
            }
            1 -> {
                if (intent != null) {
                    val activity = target as LockScreenActivity
                    activity.handleIntent(intent)
                }
            }
            2 -> {
                Logger2.debug("b", "screen unlock")
                val payload = target as MarketingPayload
                // Each entry is a pending screen-on wait; an entry is either ended as expired,
                // fired and ended, or left waiting for a later unlock.
                val stateHolder = payload.timeDataMap as HashMap<String, ScreenOnTimeData?>
                val keys = stateHolder.keys
                for (key in keys) {
                    val timeData = stateHolder.get(key)
                    if(timeData == null) {
                        Logger2.warnWithKey("b", key, "fail to get timedata")
                    } else if (timeData.endTime < System.currentTimeMillis()) {
                        Logger2.debugWithKey("b", key, "already passed screen on end time")
                        MarketingPayload.finishScreenOnWait(payload, context, key)
                    } else if (MarketingPayload.isDisplayTime(timeData.startHour, timeData.startMinute, timeData.endHour, timeData.endMinute)) {
                        val alarmBundle = Bundle()
                        alarmBundle.putString("marketing_sub_action", "screen_on_fired")
                        val alarmMessage = AlarmMessage(MarketingActionType.SCREEN_ON, alarmBundle, key)
                        PushMessageUtils.dispatchService(context, alarmMessage)
                        MarketingPayload.finishScreenOnWait(payload, context, key)
                    } else {
                        Logger2.debugWithKey("b", key, "not yet display time." + " keep on waiting screen on event")
                    }
                }
            }
            3 -> {
                // The nullable cast lets a target already cleared below pass through as null, so
                // the branch does nothing after it has handled one connection.
                val holder = target as MessagingHolder?
                if (holder != null && holder.isConnected()) {
                    // Log level check whose result goes unused.
                    Log.isLoggable("FirebaseMessaging", 3)
                    val current = target as MessagingHolder
                    FirebaseMessaging.b(current, 0L)
                    ((target as MessagingHolder).firebaseMessaging as FirebaseMessaging).b.unregisterReceiver(this)
                    // Clearing target after unregistering means the reconnect work runs at most
                    // once per registration.
                    target = null
                }
            }
            4 -> {
                val manager = target as OverlayDialogManager
                // Any other action is ignored, even though the manager is cast first.
                if (intent?.action == "com.samsung.android.talrivel.LANGUAGE_CHANGED") {
                    val classId = manager.classId
                    val pendingCallback = manager.pendingCallback
                    if (manager.isClassDialogShowing && classId != null) {
                        // The main looper of the context is used when available, and the process
                        // main looper otherwise, so both delayed tasks run on the main thread.
                        val looper = context?.getMainLooper()
                            ?: Looper.getMainLooper()
                        Handler(looper).postDelayed(TaskRunnable(manager, classId, pendingCallback, 6), 50L)
                    }
                    // This check is independent of the one above, so both the class-dialog task
                    // and the refresh task can be posted for one broadcast.
                    if (manager.isDialogShowing) {
                        val looper = context?.getMainLooper()
                            ?: Looper.getMainLooper()
                        Handler(looper).postDelayed(DelayedRefreshTask(20, manager), 50L)
                    }
                }
            }
            5 -> {
                val prefs = target as PrefsBase
                prefs.refresh()
            }
            else -> {
                AppLogger.handle.info("onBatteryStateChanged")
                val level = SystemUtils.batteryLevel(context, intent)
                val holder = target as BatteryStateHolder

                // Checks are strictly greater-than, so a level of 67 gives BATTERY_2, 34 gives
                // BATTERY_3 and 10 gives BATTERY_4.
                val batteryLevel = when {
                    level > 67 -> BatteryLevel.BATTERY_1
                    level > 34 -> BatteryLevel.BATTERY_2
                    level > 10 -> BatteryLevel.BATTERY_3
                    else -> BatteryLevel.BATTERY_4
                }

                (holder as BatteryListener).onBatteryLevelChanged(batteryLevel)
            }
        }
    }
}
