package registration

import app.scope.ViewModelFactory
import summary.SummaryProvider
import app.input2.PointerUp
import app.navigation.BackStackEntry
import app.navigation.NavControllerViewModel
import app.navigation.NavigationEntry
import app.navigation2.EventConverter
import app.network.HttpExchange
import app.network.SmpPreferences
import app.push.PushMode
import app.deviceinfo.DeviceUtils
import app.shared.ui.CommonHelper
import app.notice.CustomContentParser
import app.room.invalidation.SmpHelper
import logging.Logger2
import graphics.Color2
import graphics.GradientBrush
import event.EventPayloadPair
import filter.InstallFilter
import timeout.WatchdogThread
import timeout.WatchedTimeout
import viewmodel.ExtrasMap
import viewmodel.EmptyExtras
import androidx.lifecycle.T_2
import androidx.lifecycle.V_2
import androidx.lifecycle.X_2
import androidx.lifecycle.k_2
import androidx.lifecycle.p_2
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import java.security.KeyFactory
import java.security.Provider
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject

/**
 * mode only changes what toString returns.
 */
class PushRegistrationManager(val mode: Int) : InstallFilter, SummaryProvider {

    @Synchronized
    fun reset() {
    }

    fun onPushRegistrationFail(context: Context?, pushType: String?, errorCode: String?, errorMessage: String?) {
        synchronized(this) {
            Logger2.warn(TAG, "push registration fail - " + errorCode + (if (TextUtils.isEmpty(errorMessage)) "" else (", " + errorMessage)))
            if (context == null) {
                Logger2.error(TAG, "handlePushRegistrationFail. context is null")
                return
            } else {
                // A failure is ignored once a ptype is stored, so an existing registration is
                // kept.
                if (hasPushToken(context)) {
                    return
                } else {
                    synchronized(this) {
                        if (
                            isHongKongOrMacau() &&
                            PushMode.FCM_PRIMARY_MODE.equals(HttpExchange.getInstance().getPushMode(
                                context
                            ))
                        ) {
                            // In HK/MO under FCM-primary mode, the next attempt switches to the
                            // other push type.
                            toggleNextPushType(context, pushType)
                        }
                    }
                    CustomContentParser.reportRegistrationFail(context, pushType, errorCode, errorMessage)
                    return
                }
            }
        }
    }

    fun onPushRegistrationSuccess(context: Context?, pushToken: String) {
        synchronized(this) {
            Logger2.info(TAG, "push registration success")
            if (context == null) {
                Logger2.error(TAG, "handlePushRegistrationSuccess. context is null")
                return
            } else {
                var shouldRegister = false
                synchronized(this) {
                    // A token equal to the stored pid is neither stored again nor reported.
                    if (pushToken.equals(SmpPreferences.getInstance(context).getPid())) {
                        Logger2.info(TAG, "push registration success but not valid request : already registered with the same token. ignore it")
                    } else {
                        shouldRegister = isRegistrationValid(context)
                    }
                }
                if (!shouldRegister) {
                    return
                } else {
                    // Worked out before ptype is written; afterwards hasPushToken would always be
                    // true and every token would count as an update. A stored ptype_cache also
                    // counts as an update.
                    val isOverwrite =
                        if (!hasPushToken(context)) {
                            val cachePrefs = SmpPreferences.getInstance(context)
                            val ptypeCache = synchronized(cachePrefs) {
                                cachePrefs.getString("ptype_cache", null)
                            }
                            !TextUtils.isEmpty(ptypeCache)
                        } else {
                            true
                        }

                    val prefs = SmpPreferences.getInstance(context)
                    synchronized(prefs) {
                        prefs.putString("pid", pushToken)
                    }
                    synchronized(prefs) {
                        prefs.putString("ptype", "fcm")
                    }

                    if (isOverwrite) {
                        CustomContentParser.reportTokenUpdate(context, pushToken)
                    } else {
                        CustomContentParser.reportNewToken(context, pushToken)
                    }

                    if (DeviceUtils.isForceActivationMode()) {
                        CustomContentParser.handleForceActivation(context)
                    } else if (DeviceUtils.isNonSamsungDevice(context)) {
                        CustomContentParser.handleNonSamsungDevice(context, false)
                    } else {
                        SmpHelper.syncRegistration(context, true)
                    }
                    return
                }
            }
        }
    }

    fun shouldRegister(context: Context): Boolean {
        return isRegistrationValid(context)
    }

    @Synchronized
    fun isRegistrationValid(context: Context): Boolean {
        // Outside HK/MO under FCM-primary mode every success is accepted.
        if (
            !(isHongKongOrMacau() &&
            PushMode.FCM_PRIMARY_MODE.equals(HttpExchange.getInstance().getPushMode(context)))
        ) {
            return true
        }
        // Under FCM-primary a registration already stored with another push type is kept.
        if (hasPushToken(context)) {
            val ptype = SmpPreferences.getInstance(context).getPtype()
            if (!"fcm".equals(ptype)) {
                Logger2.info(TAG, "push registration success but not valid request : already registered to " + ptype + ". keep the current")
                return false
            }
        }
        return true
    }

    fun isPushEnabled(context: Context): Boolean {
        synchronized(this) {
            var isValidPush = false
            if (DeviceUtils.isChinaRegion()) {
                isValidPush = CommonHelper.switchToSppIfNeeded(context)
            } else if (isHongKongOrMacau()) {
                // Push modes other than FCM_ONLY and SPP_ONLY leave isValidPush false and report
                // push as unavailable.
                val pushMode = HttpExchange.getInstance().getPushMode(context)
                if (PushMode.FCM_ONLY_MODE.equals(pushMode)) {
                    isValidPush = SmpHelper.isFcmReady(context)
                } else if (PushMode.SPP_ONLY_MODE.equals(pushMode)) {
                    isValidPush = CommonHelper.switchToSppIfNeeded(context)
                }
            } else {
                isValidPush = SmpHelper.isFcmReady(context)
            }
            if (!isValidPush) {
                SmpHelper.onPushUnavailable(context)
                return false
            }
        }
        return true
    }

    override fun getKeyFactory(algorithm: String?, provider: Provider?): Any {
        // Without a provider the lookup goes through the installed providers in order.
        val type = if (provider == null) {
            KeyFactory.getInstance(algorithm)
        } else {
            KeyFactory.getInstance(algorithm, provider)
        }
        return type
    }

    override fun toString(): String {
        return when (mode) {
            1 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    companion object {
        private const val TAG = "a"

        var instance: PushRegistrationManager? = null

        // Inserts the node into the watchdog queue, which is kept sorted by remaining time
        fun scheduleTimeout(node: WatchedTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // condition.signal and await need the caller to hold the lock the condition belongs
            // to.
            val lock: ReentrantLock = WatchedTimeout.lock
            // head is a sentinel node; the first scheduling also starts the daemon watchdog
            // thread.
            if (WatchedTimeout.head == null) {
                WatchedTimeout.head = WatchedTimeout()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            // With both a timeout and a deadline, the earlier wins: timeout 5 s and deadline in 3
            // s give timeoutAt = now + 3 s.
            if (timeoutNanos != 0L && hasDeadline) {
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + now
            } else {
                // Neither a timeout nor a deadline is a caller error.
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }
            // Ordering compares times relative to now, so subtraction keeps it correct even if
            // nanoTime wraps.
            val remainingNanos = node.timeoutAt - now
            var prev: WatchedTimeout = WatchedTimeout.head!!
            var next: WatchedTimeout?
            while (true) {
                next = prev.next
                // The strict comparison places a node after others with an equal time, keeping
                // insertion order among ties.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = next
            prev.next = node
            // The watchdog is woken only when the new node becomes first, since only then its wait
            // gets shorter.
            if (prev === WatchedTimeout.head) {
                WatchedTimeout.condition.signal()
            }
        }

        // Returns the timed-out node, the head when the queue stayed idle, or null after waiting
        @Throws(InterruptedException::class)
        fun awaitTimeout(): WatchedTimeout? {
            val head: WatchedTimeout = WatchedTimeout.head!!
            val node = head.next
            // Empty queue: head is returned only if the queue is still empty after the full idle
            // time; otherwise null.
            if (node == null) {
                val startNanos = System.nanoTime()
                WatchedTimeout.condition.await(WatchedTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                val currentHead: WatchedTimeout = WatchedTimeout.head!!
                if (currentHead.next == null && System.nanoTime() - startNanos >= WatchedTimeout.IDLE_TIMEOUT_NANOS) {
                    return WatchedTimeout.head
                }
                return null
            }
            val now = System.nanoTime()
            val waitNanos = node.timeoutAt - now
            // Not due yet: waits and returns null so the caller checks again.
            if (waitNanos > 0L) {
                WatchedTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // Unlinks the due first node and detaches it from the queue.
            val currentHead: WatchedTimeout = WatchedTimeout.head!!
            currentHead.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        @Synchronized
        fun hasPushToken(context: Context): Boolean {
            return !TextUtils.isEmpty(SmpPreferences.getInstance(context).getPtype())
        }

        fun isHongKongOrMacau(): Boolean {
            val countryIso = DeviceUtils.getCountryIsoCode()
            // A missing country code counts as outside HK/MO.
            if (TextUtils.isEmpty(countryIso)) {
                Logger2.verbose(TAG, "country iso code is empty")
                return false
            }
            // Both two- and three-letter ISO codes are accepted.
            when (countryIso) {
                "HK", "MO" -> return true
                "HKG", "MAC" -> return true
                else -> return false
            }
        }

        /**
         * China or force activation always gives spp. In HK/MO a fixed push mode wins; otherwise
         * the stored next_push_type decides, and any value but "spp" gives fcm.
         */
        fun getPushType(context: Context): String {
            if (
                DeviceUtils.isChinaRegion() ||
                DeviceUtils.isForceActivationMode()
            ) {
                return "spp"
            }
            if (isHongKongOrMacau()) {
                val pushMode = HttpExchange.getInstance().getPushMode(context)
                if (PushMode.SPP_ONLY_MODE.equals(pushMode)) {
                    return "spp"
                }
                if (PushMode.FCM_ONLY_MODE.equals(pushMode)) {
                    return "fcm"
                }
                val prefs = SmpPreferences.getInstance(context)
                synchronized(prefs) {
                    val nextPushType = prefs.getString("next_push_type", "fcm")
                    if ("spp".equals(nextPushType)) {
                        return "spp"
                    }
                    return "fcm"
                }
            }
            return "fcm"
        }

        fun toggleNextPushType(context: Context, pushType: String?) {
            // Anything other than "fcm", null included, makes fcm the next type.
            val newType = if ("fcm".equals(pushType)) "spp" else "fcm"
            Logger2.debug(TAG, "toggle next push type : $newType")
            val prefs = SmpPreferences.getInstance(context)
            synchronized(prefs) {
                prefs.putString("next_push_type", newType)
            }
        }

        /**
         * Lazily creates a mode-0 instance; synchronized so concurrent first calls share one.
         */
        @Synchronized
        fun getInstance(): PushRegistrationManager? {
            if (instance == null) {
                instance = PushRegistrationManager(0)
            }
            return instance
        }

        fun parsePointerEvent(json: JSONObject): PointerUp {
            // x, y and timestamp are required and throw JSONException when missing; the other
            // fields have defaults.
            val x = json.getDouble("x")
            val y = json.getDouble("y")
            val button = json.optInt("button", 0)
            val pointerType = json.optString("pointerType", "mouse")
            val pointerId = json.optInt("pointerId", 0)
            val timestamp = json.getLong("timestamp")
            return PointerUp(x, y, button, pointerType, pointerId, timestamp)
        }

        fun createBackStackEntry(
            ancestorSavedState: EventConverter?,
            destination: NavigationEntry,
            arguments: Bundle?,
            hostLifecycleState: p_2,
            viewModel: NavControllerViewModel?
        ): BackStackEntry {
            // Each entry gets a fresh random id, even for the same destination and arguments.
            val id = UUID.randomUUID().toString()
            return BackStackEntry(
                ancestorSavedState,
                destination,
                arguments,
                hostLifecycleState,
                viewModel,
                id,
                null
            )
        }

        fun createPathData(
            colors: Array<EventPayloadPair>,
            timeMillis: Long,
            duration: Long
        ): GradientBrush {
            // Colors and stops are built in the same order, so index i of each list describes the
            // same entry.
            val colorList = ArrayList<Color2>(colors.size)
            colors.forEach { color ->
                val c = color.second as Color2
                colorList.add(Color2(c.value))
            }
            val pointList = ArrayList<Float>(colors.size)
            colors.forEach { color ->
                pointList.add((color.first as Number).toFloat())
            }
            return GradientBrush(colorList, pointList, timeMillis, duration)
        }

        fun createViewModelProvider(
            owner: X_2,
            factory: T_2 = if (owner is k_2) owner.c()
            else ViewModelFactory,
        ): V_2 {
            // Default factory and extras come from the owner when it is a k_2; otherwise the
            // fallbacks are used.
            val extrasMap: ExtrasMap = if (owner is k_2) owner.d() else EmptyExtras

            return V_2(owner.f(), factory, extrasMap)
        }
    }
}
