/*
 * Handles the outcome of registering for push messages and decides which push service, FCM or SPP,
 * the device should use. On success it stores the token as pid and the type fcm in SmpPreferences,
 * reports the token as new or updated, and then runs one follow-up step. On failure in Hong Kong
 * or Macau under FCM-primary mode it flips the stored next_push_type, which getPushType reads
 * later. Most instance methods lock the manager object, every getString or putString call locks
 * the preferences object, and getInstance creates one shared manager on its first call.
 */
package registration

import app.network.HttpExchange
import app.network.SmpPreferences
import app.push.PushMode
import app.deviceinfo.DeviceUtils
import app.shared.ui.CommonHelper
import app.notice.CustomContentParser
import app.room.invalidation.SmpHelper
import logging.Logger2
import android.content.Context
import android.text.TextUtils

/**
 * mode affects only toString; getInstance always builds the shared manager with mode 0.
 */
class PushRegistrationManager(val mode: Int) {

    @Synchronized
    fun reset() {
    }

    fun onPushRegistrationFail(context: Context?, pushType: String?, errorCode: String?, errorMessage: String?) {
        synchronized(this) {
            // For example, errorCode "E1" with an empty errorMessage logs "push registration fail
            // - E1", with no trailing comma.
            Logger2.warn(TAG, "push registration fail - " + errorCode + (if (TextUtils.isEmpty(errorMessage)) "" else (", " + errorMessage)))
            if (context == null) {
                Logger2.error(TAG, "handlePushRegistrationFail. context is null")
                return
            } else {
                // Once a push type is stored, a failure is ignored completely: nothing is toggled
                // and nothing is reported.
                if (hasPushToken(context)) {
                    return
                } else {
                    // Monitors are reentrant, so this inner lock on the same object does not block
                    // the thread that already holds it.
                    synchronized(this) {
                        if (
                            isHongKongOrMacau() &&
                            PushMode.FCM_PRIMARY_MODE.equals(HttpExchange.getInstance().getPushMode(
                                context
                            ))
                        ) {
                            // A failed "fcm" attempt sets next_push_type to "spp"; any other
                            // pushType, null included, sets it to "fcm".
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
                    // A token equal to the stored pid leaves shouldRegister false, so a repeated
                    // success for the same token does nothing.
                    if (pushToken.equals(SmpPreferences.getInstance(context).getPid())) {
                        Logger2.info(TAG, "push registration success but not valid request : already registered with the same token. ignore it")
                    } else {
                        shouldRegister = isRegistrationValid(context)
                    }
                }
                if (!shouldRegister) {
                    return
                } else {
                    // Only a first registration counts as new: the token is an overwrite when a
                    // push type is already stored, or when none is stored but ptype_cache is
                    // non-empty.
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

                    // isOverwrite has to be computed before ptype is written here, because once
                    // ptype is set hasPushToken returns true.
                    val prefs = SmpPreferences.getInstance(context)
                    synchronized(prefs) {
                        prefs.putString("pid", pushToken)
                    }
                    synchronized(prefs) {
                        // This method writes the type as "fcm" whatever getPushType would have
                        // chosen.
                        prefs.putString("ptype", "fcm")
                    }

                    if (isOverwrite) {
                        CustomContentParser.reportTokenUpdate(context, pushToken)
                    } else {
                        CustomContentParser.reportNewToken(context, pushToken)
                    }

                    // The checks run in a fixed order: force activation wins first, then the
                    // non-Samsung check, and only otherwise does the registration sync run.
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
        // Outside Hong Kong and Macau, or in any mode other than FCM-primary, every registration
        // is accepted.
        if (
            !(isHongKongOrMacau() &&
            PushMode.FCM_PRIMARY_MODE.equals(HttpExchange.getInstance().getPushMode(context)))
        ) {
            return true
        }
        // Inside that case a registration is refused only when a type other than "fcm", such as
        // "spp", is already stored; with no type stored it is accepted.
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
            // China takes precedence over the Hong Kong/Macau check, and any region not matched
            // here uses FCM readiness.
            if (DeviceUtils.isChinaRegion()) {
                isValidPush = CommonHelper.switchToSppIfNeeded(context)
            } else if (isHongKongOrMacau()) {
                val pushMode = HttpExchange.getInstance().getPushMode(context)
                // In Hong Kong or Macau with a mode other than FCM-only or SPP-only, such as
                // FCM-primary, isValidPush stays false, so onPushUnavailable runs and the method
                // returns false.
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

    override fun toString(): String {
        // Mode 1 gives a fixed name; any other mode falls back to the default Object text.
        return when (mode) {
            1 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    companion object {
        private const val TAG = "a"

        @JvmField
        var instance: PushRegistrationManager? = null

        @JvmStatic
        @Synchronized
        fun hasPushToken(context: Context): Boolean {
            return !TextUtils.isEmpty(SmpPreferences.getInstance(context).getPtype())
        }

        /**
         * Accepts both two-letter and three-letter country codes; a null or empty code returns
         * false after a verbose log.
         */
        fun isHongKongOrMacau(): Boolean {
            val countryIso = DeviceUtils.getCountryIsoCode()
            if (TextUtils.isEmpty(countryIso)) {
                Logger2.verbose(TAG, "country iso code is empty")
                return false
            }
            when (countryIso) {
                "HK", "MO" -> return true
                "HKG", "MAC" -> return true
                else -> return false
            }
        }

        /**
         * China or force activation gives "spp" before the region is looked at at all. In Hong
         * Kong or Macau, SPP-only gives "spp", FCM-only gives "fcm", and any other mode uses the
         * stored next_push_type, where any value but "spp" gives "fcm". Every other region gets
         * "fcm".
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
            // Only the exact string "fcm" maps to "spp"; any other input, null included, maps to
            // "fcm".
            val newType = if ("fcm".equals(pushType)) "spp" else "fcm"
            Logger2.debug(TAG, "toggle next push type : $newType")
            val prefs = SmpPreferences.getInstance(context)
            synchronized(prefs) {
                prefs.putString("next_push_type", newType)
            }
        }

        /**
         * The lock keeps two threads that call this at the same time from each creating a manager.
         */
        @Synchronized
        fun getInstance(): PushRegistrationManager? {
            if (instance == null) {
                instance = PushRegistrationManager(0)
            }
            return instance
        }

    }
}
