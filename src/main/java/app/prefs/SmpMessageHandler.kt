/*
 * Handles a push payload along one of two paths and then may store an acknowledgement row. A
 * "ppmt" entry in the data map marks an smp message, whose JSON is dispatched by its type to
 * marketing handling or only logged; on that path only the "system_gdpr" type leaves the ack
 * enabled. Without that entry, a message that arrives while the stored push type is "fcm" is read
 * from the callback and may launch the class control activity for an auto-join event, and any
 * other push type is acked with an error code. The ack row carries the smp-prefixed request ID and
 * goes into the "ack" table of the feedback database, after which ack scheduling is checked.
 * getInstance lazily creates one shared handler, while the message logic sits in companion
 * functions that keep only local state.
 */
package app.prefs

import com.google.firebase.messaging.RemoteMessage as p_2
import app.device2.WakeLockManager
import app.deviceinfo.DeviceUtils
import app.error.ProviderRestrictionException
import app.input2.PointerMove
import logging.Logger2
import app.network.SmpPreferences
import validation.ArgumentChecks
import app.push.FcmMessageContext
import registration.PushRegistrationManager
import app.push.SmpStateException
import app.room.invalidation.SmpHelper
import app.smp.util2.SmpUtils
import storage.FeedbackDb
import arguments.NamedArgument
import timber.log.Timber as c_2
import marketing.MarketingManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.text.TextUtils
import com.samsung.android.talrivel.app.smp.SmpFcmService
import java.security.Provider
import java.util.regex.Pattern
import javax.crypto.KeyAgreement
import org.json.JSONObject

internal class SmpMessageHandler {
    companion object {
        @JvmField
        var instance: SmpMessageHandler? = null

        /**
         * @return an instance of this singleton.
         */
        @Synchronized
        fun getInstance(): SmpMessageHandler? {
            // @Synchronized on the companion serialises concurrent callers, so two threads calling
            // getInstance together create only one handler.
            if (instance == null) {
                instance = SmpMessageHandler()
            }
            return instance
        }

        var instanceL: SmpMessageHandler? = null

        var instanceM: SmpMessageHandler? = null

        /**
         * Returns null for null or empty input, the leading smp-format prefix when the ID begins
         * with one, and the ID unchanged otherwise. For example, "smp-abc123-42-extra" matches up
         * to offset 13 and yields "smp-abc123-42".
         */
        private fun extractSmpId(requestId: String?): String? {
            if (TextUtils.isEmpty(requestId)) {
                return null
            }

            val ppmtPattern = "^(smp)-[a-zA-Z0-9]*-[0-9]*"
            val ptrns = Pattern.compile(ppmtPattern)
            val matcher = ptrns.matcher(requestId)

            // Keep only the matching prefix when the ID has the smp format
            return if (matcher.find()) {
                // The non-null assertion holds because TextUtils.isEmpty returned true for null
                // above.
                requestId!!.substring(0, matcher.end())
            } else {
                requestId
            }
        }

        /**
         * x, y and timestamp are required, so getDouble or getLong throw JSONException when any of
         * them is missing. deltaX and deltaY default to 0.0, the "buttons" key to 0, pointerType
         * to "mouse" and pointerId to 0.
         */
        fun parsePointerEvent(json: org.json.JSONObject): PointerMove {
            return PointerMove(
                x = json.getDouble("x"),
                y = json.getDouble("y"),
                deltaX = json.optDouble("deltaX", 0.0),
                deltaY = json.optDouble("deltaY", 0.0),
                button = json.optInt("buttons", 0),
                pointerType = json.optString("pointerType", "mouse"),
                pointerId = json.optInt("pointerId", 0),
                timestamp = json.getLong("timestamp")
            )
        }

        fun handleMessage(
            context: Context,
            data: Map<String, String>?,
            notificationBuilderId: Int,
            callback: FcmMessageContext,
        ) {
            // Returning here skips both message handling and the ack row.
            if (!DeviceUtils.isCountrySupported()) {
                Logger2.w("a","The current country code is not supported on this sdk. should check the sdk that you are importing.")
                return
            }

            // errorCode and errorMsg stay null unless the push type check fails, and only
            // non-empty values are written as ack columns.
            var ackSend = true
            var errorCode: String? = null
            var errorMsg: String? = null
            var reqId: String? = null
            var ff_set_param: String? = null
            // With no data, reqId ends up null, so the ack step logs and stops, and the missing
            // "ppmt" sends control to the general path.
            if (data == null) {
                reqId = extractSmpId(null)
            } else {
                ff_set_param = data["ppmt"]
                reqId = extractSmpId(data["smp-requestID"])
            }

            if (ff_set_param != null) {
                Logger2.i("a","message received : smp")
                // On this path only a handled GDPR message is acknowledged.
                ackSend = false

                // Each of these three gates only logs, which leaves ackSend false so no ack is
                // stored.
                val checkDeactivated = SmpPreferences.getInstance(context).isDeactivated()
                if (checkDeactivated) {
                    Logger2.i("a","message received but deactivated")
                } else if (!PushRegistrationManager.hasPushToken(context)) {
                    Logger2.i("a","message received but push registration is not done")
                } else if (DeviceUtils.isForceActivationMode()) {
                    Logger2.i("a","message received but not supported : spp force activation feature")
                } else {
                    Logger2.d("a",ff_set_param)
                    try {
                        // Unparseable JSON or a missing "type" throws into the catch below, which
                        // logs and leaves the ack suppressed.
                        val jsonPayload = JSONObject(ff_set_param)
                        when (val type = jsonPayload.getString("type")) {
                            "marketing", "passive", "test" -> {
                                val extra = jsonPayload.optString("extra", null)
                                // Marketing, passive and test messages are passed on as the raw
                                // JSON string together with the notification builder id, except on
                                // devices that this check rejects.
                                if (DeviceUtils.isNonSamsungDevice(context)) {
                                    Logger2.w("a","failed. device does not support")
                                } else {
                                    MarketingManager.handleMessage(notificationBuilderId, context, ff_set_param)
                                }
                            }

                            "system_gdpr" -> {
                                Logger2.w("a", "GDPR request received: no GDPR handler is built")
                                // This is the only type on the ppmt path that turns the ack back
                                // on; the payload itself is not processed.
                                ackSend = true
                            }

                            else -> {
                                Logger2.e("a", "Invalid message. wrong type : $type")
                            }
                        }
                    } catch (e: Exception) {
                        Logger2.e("a", "Invalid message. $e")
                    }
                }
            } else {
                Logger2.i("a","message received : general")

                val currentPush = SmpPreferences.getInstance(context).getPtype()
                val convertPush = "fcm"
                // A stored push type other than "fcm" skips processing but still acks, with error
                // code EACK001.
                if (convertPush == currentPush) {
                    // These casts throw ClassCastException if the callback holds other types;
                    // nothing here catches it, so no ack is written.
                    val service = callback.service as SmpFcmService
                    val fcmMessage = callback.message as p_2

                    val log = c_2.Forest

                    // An empty FCM data map skips both the SmpId check and the auto-join launch.
                    if (fcmMessage.data.isNotEmpty()) {
                        val appContext = service.applicationContext
                        try {
                            ArgumentChecks.validate(NamedArgument("context", appContext))
                            val applicationContext = appContext.applicationContext
                            if (DeviceUtils.isNonSamsungDevice(applicationContext)) {
                                Logger2.w("b","device does not support SmpId")
                            } else {
                                val preferences = SmpPreferences.getInstance(applicationContext)
                                val isRandomSmpIdGenerated =
                                    SmpHelper.isRandomSmpIdGenerated(applicationContext)
                                if (isRandomSmpIdGenerated) {
                                    preferences.getSmpId()
                                }
                            }
                        } catch (e: ProviderRestrictionException) {
                            // Rethrowing the restriction error as SmpStateException makes it leave
                            // handleMessage, which skips the auto-join check and the ack.
                            throw SmpStateException(e.message)
                        }

                        val payload = fcmMessage.data
                        val eventTypeKey = payload["eventTypeKey"]
                        val classId = payload["classId"]
                        val participationCode = payload["participationCode"]

                        // Launch ClassControlActivity for auto-join
                        if (eventTypeKey == "AUTO_JOIN_CLASSROOM") {
                            // Both classId and participationCode must be non-empty; otherwise the
                            // event is only logged.
                            if (classId.isNullOrEmpty() || participationCode.isNullOrEmpty()) {
                                log.w("AUTO_JOIN_CLASSROOM event received but classId or participationCode is missing, skipping launch")
                            }
                            else {
                                val wm = WakeLockManager(service.applicationContext)
                                // The wake lock is held only around the launch and is released in
                                // finally, whether startActivity succeeds or throws. Launch errors
                                // are logged, not rethrown.
                                wm.acquire("fcm_auto_join")
                                try {
                                    val launchIntent =
                                        Intent().setClassName(
                                            service,
                                            "com.samsung.android.classcontrols.app.ClassControlActivity",
                                        )
                                    // Starting an activity from a service context needs
                                    // FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_CLEAR_TOP reuses an
                                    // existing instance of the activity in that task and finishes
                                    // the activities above it.
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    launchIntent.putExtra("extra_boot_class_id", classId)
                                    launchIntent.putExtra(
                                        "extra_boot_participation_code",
                                        participationCode,
                                    )
                                    service.startActivity(launchIntent)
                                } catch (e: Exception) {
                                    log.e(e, "Failed to launch ClassControlActivity from FCM")
                                } finally {
                                    wm.release()
                                }
                            }
                        }
                    }
                } else {
                    errorCode = "EACK001"
                    errorMsg = "fcm"
                    Logger2.i("a","message received but type mismatched. type : $currentPush")
                    Logger2.e("a","error : $reqId will not be delivered")
                }
            }

            if (ackSend) {
                // send ack

                val push = "fcm"
                // An empty reqId, such as one from null data or a missing smp-requestID, means no
                // ack row and no scheduling.
                if (TextUtils.isEmpty(reqId)) {
                    Logger2.i("a","reqId is empty. do not send ack")
                } else {
                    Logger2.d("a","message received [reqId:$reqId]")
                    val hasPushToken = PushRegistrationManager.hasPushToken(context)
                    if (!hasPushToken) {
                        Logger2.i("a","message received but push registration is not done")
                    } else {
                        if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(push)) {
                            // A null handler logs and skips the insert, but scheduleAckIfDue below
                            // still runs.
                            val handler = FeedbackDb.open(context)
                            if (handler == null) {
                                Logger2.e("b","saveAck fail. dbHandler null")
                            } else {
                                val ts = System.currentTimeMillis()

                                synchronized(handler) {
                                    val values = ContentValues()
                                    values.put("rid", reqId)
                                    values.put("ts", ts)
                                    // Each new ack row starts with fail set to 0 and the current
                                    // time in ts.
                                    values.put("fail", 0)
                                    values.put(
                                        "type",
                                        if (TextUtils.isEmpty(push)) "" else push,
                                    )
                                    if (!TextUtils.isEmpty(errorCode)) {
                                        values.put("errorcode", errorCode)
                                    }
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        values.put("errormsg", errorMsg)
                                    }
                                    // With CONFLICT_IGNORE, a row that breaks a table constraint
                                    // is dropped and insertWithOnConflict returns -1 instead of
                                    // throwing; other exceptions are logged and swallowed.
                                    try {
                                        (handler.database as SQLiteDatabase).insertWithOnConflict(
                                            "ack",
                                            null,
                                            values,
                                            SQLiteDatabase.CONFLICT_IGNORE,
                                        )
                                    } catch (e: Exception) {
                                        Logger2.e("a","fail to add ack. database insert exception.$e")
                                    }
                                }

                                // The handler is closed after the locked block, whether or not the
                                // insert succeeded.
                                handler.close()
                            }
                        } else {
                            Logger2.e("b","saveAck fail. invalid request. reqId:$reqId, pushType:$push")
                        }
                        // This runs whenever reqId is non-empty and a push token exists, whether
                        // or not the row was stored.
                        SmpUtils.scheduleAckIfDue(context)
                    }
                }
            }
        }
    }
}
