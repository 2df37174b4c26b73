package app.prefs

import Ra.e_2
import Zb.w_2
import bb.O_2
import bb.P_2
import bb.X_2
import J9.B_2
import Y5.p_2
import app.device2.WakeLockManager
import app.deviceinfo.DeviceUtils
import app.error.ProviderRestrictionException
import app.input2.PointerMove
import app.log.Logger2
import app.network.SmpPreferences
import app.notice.NoticeUtils
import app.push.FcmMessageContext
import registration.PushRegistrationManager
import app.push.SmpStateException
import app.room.invalidation.SmpHelper
import app.smp.util2.SmpUtils
import storage.FeedbackDb
import viewmodel.ProviderHost
import cc.c_2
import marketing.MarketingManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.preference.ListPreference
import com.samsung.android.talrivel.app.ClassControlActivity
import com.samsung.android.talrivel.app.R
import com.samsung.android.talrivel.app.smp.SmpFcmService
import java.security.Provider
import java.util.regex.Pattern
import javax.crypto.KeyAgreement
import org.json.JSONObject

internal class SmpMessageHandler : ProviderHost, C5.l_2<ListPreference>, K2.a_2 {

    override fun a(preference: ListPreference): CharSequence? =
        if (android.text.TextUtils.isEmpty(null)) {
            preference.context.getString(R.string.Classic_McC_di_helper_text)
        } else {
            null
        }

    override fun c(algorithm: String, provider: Provider?): Any =
        if (provider == null) {
            KeyAgreement.getInstance(algorithm)
        } else {
            KeyAgreement.getInstance(algorithm, provider)
        }

    fun createImageRequest(
        request: H3.g_2,
        sizeSpec: I3.h_2,
        size: I3.g_2,
    ): H3.n_2 {
        val context = request.a
        val scale =
            if (size.a != I3.b_2.a && size.b != I3.b_2.a) {
                request.p
            } else {
                I3.f_2.FIT
            }
        // An explicit request.s.i wins; otherwise INEXACT only when request.s.g is null and
        // sizeSpec is I3.h_2.a.
        val precision = request.s.i
            ?: if (request.s.g == null && sizeSpec == I3.h_2.a) I3.d_2.INEXACT else I3.d_2.EXACT

        val fileSystem = request.e
        val memoryCachePolicy = request.i
        val diskCachePolicy = request.j
        val networkCachePolicy = request.k
        var bitmapConfig = t3.n_2.d(request, H3.i_2.c) as Bitmap.Config?
        val allowRgb565 = t3.n_2.d(request, H3.i_2.i) as Boolean
        // True when the H3.i_2.a list is empty or J9.k_2.i0 accepts the config against N3.h_2.a.
        val validConfig = (t3.n_2.d(request, H3.i_2.a) as List<*>).isEmpty() ||
            J9.k_2.i0(
                t3.n_2.d(request, H3.i_2.c) as Bitmap.Config?,
                N3.h_2.a,
            )

        // False only when the config is HARDWARE and the H3.i_2.h flag is false.
        val hardwareAllowed = !(t3.n_2.d(request, H3.i_2.c) === Bitmap.Config.HARDWARE &&
            t3.n_2.d(request, H3.i_2.c) === Bitmap.Config.HARDWARE &&
            !(t3.n_2.d(request, H3.i_2.h) as Boolean))

        // Fall back to ARGB_8888 when the config does not suit the transformations
        // or hardware bitmaps are not allowed.
        if (!validConfig || !hardwareAllowed) {
            bitmapConfig = Bitmap.Config.ARGB_8888
        }

        // RGB_565 stays on only when allowed, the H3.i_2.a list is empty and the config is not
        // ALPHA_8.
        val rgb565 = allowRgb565 && (t3.n_2.d(request, H3.i_2.a) as List<*>).isEmpty() &&
            bitmapConfig != Bitmap.Config.ALPHA_8

        val extras = B_2.a0(B_2.V(request.t.n.a, request.r.a))

        // Extras change only when the config differs from the request's; a null config removes the
        // key.
        if (bitmapConfig != t3.n_2.d(request, H3.i_2.c)) {
            if (bitmapConfig != null) {
                extras.put(H3.i_2.c, bitmapConfig)
            } else {
                extras.remove(H3.i_2.c)
            }
        }
        if (rgb565 != t3.n_2.d(request, H3.i_2.i) as Boolean) {
            extras.put(H3.i_2.i, rgb565)
        }

        val requestExtras = t3.i_2(E5.b_2.a0(extras))
        return H3.n_2(
            context,
            size,
            scale,
            precision,
            null,
            fileSystem,
            memoryCachePolicy,
            diskCachePolicy,
            networkCachePolicy,
            requestExtras,
        )
    }

    companion object {
        var instance: SmpMessageHandler? = null

        /**
         * @return an instance of this singleton.
         */
        @Synchronized
        fun getInstance(): SmpMessageHandler? {
            // Synchronized on the companion, so concurrent first calls create one instance.
            if (instance == null) {
                instance = SmpMessageHandler()
            }
            return instance
        }

        var instanceL: SmpMessageHandler? = null

        var instanceM: SmpMessageHandler? = null

        /** Picks the projection of a type parameter when its upper bound has been erased. */
        fun computeErasedProjection(
            typeParameter: la.O_2,
            typeAttr: za.a_2,
            typeParameterUpperBoundEraser: w_2,
            erasedUpperBound: bb.w_2,
        ): O_2 {
            var attr = typeAttr
            // When attr.c is false, attr.b(1) replaces it before flexibility is read.
            if (!attr.c) {
                attr = attr.b(1)
            }
            val flexibility = t.a_2.c(attr.b)
            // Flexibility 2 returns the erased bound directly; values other than 0, 1 or 2 throw.
            if (flexibility != 0 && flexibility != 1) {
                if (flexibility != 2) {
                    throw D3.h_2(0)
                }
                return P_2(1, erasedUpperBound)
            }
            // Values 1 and 3 use the erased bound, 2 uses e_2.e(typeParameter).m(), any other
            // throws.
            val usesUpperBound = when (typeParameter.B()) {
                1, 3 -> true
                2 -> false
                else -> throw NullPointerException()
            }
            if (!usesUpperBound) {
                return P_2(1, e_2.e(typeParameter).m())
            }
            val parameters = erasedUpperBound.w0().getParameters()
            // A bound with parameters gives P_2(3, bound); otherwise X_2.k decides.
            if (!parameters.isEmpty()) {
                return P_2(3, erasedUpperBound)
            }
            return X_2.k(typeParameter, attr)
        }

        private fun extractSmpId(requestId: String?): String? {
            if (TextUtils.isEmpty(requestId)) {
                return null
            }

            // Anchored at the start, and both trailing groups may be empty: "smp-ab12-345xyz"
            // gives "smp-ab12-345", "smp--" matches whole. IDs that do not match are returned
            // unchanged; null or empty gives null.
            val ppmtPattern = "^(smp)-[a-zA-Z0-9]*-[0-9]*"
            val ptrns = Pattern.compile(ppmtPattern)
            val matcher = ptrns.matcher(requestId)

            // Keep only the matching prefix when the ID has the smp format
            return if (matcher.find()) {
                requestId!!.substring(0, matcher.end())
            } else {
                requestId
            }
        }

        fun parsePointerEvent(json: org.json.JSONObject): PointerMove {
            // x, y and timestamp are required; getDouble and getLong throw JSONException when they
            // are missing, the rest fall back to defaults.
            return PointerMove(
                x = json.getDouble("x"),
                y = json.getDouble("y"),
                deltaX = json.optDouble("deltaX", 0.0),
                deltaY = json.optDouble("deltaY", 0.0),
                buttons = json.optInt("buttons", 0),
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
            // Returning here skips the ack entirely.
            if (!DeviceUtils.isGlobalRegionRestricted()) {
                Logger2.w("a","The current country code is not supported on this sdk. should check the sdk that you are importing.")
                return
            }

            var ackSend = true
            var errorCode: String? = null
            var errorMsg: String? = null
            var reqId: String? = null
            var ff_set_param: String? = null
            // A null map leaves reqId null, so no ack is stored later.
            if (data == null) {
                reqId = extractSmpId(null)
            } else {
                // The presence of "ppmt" alone selects the SMP path over the general one.
                ff_set_param = data["ppmt"]
                reqId = extractSmpId(data["smp-requestID"])
            }

            if (ff_set_param != null) {
                Logger2.i("a","message received : smp")
                // On this path only a handled GDPR message is acknowledged.
                ackSend = false

                // Deactivated, unregistered or force-activation states only log; ackSend stays
                // false.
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
                        val jsonPayload = JSONObject(ff_set_param)
                        // A missing "type" throws and is caught below, leaving ackSend false.
                        when (val type = jsonPayload.getString("type")) {
                            "marketing", "passive", "test" -> {
                                val extra = jsonPayload.optString("extra", null)
                                // On devices DeviceUtils flags here, the marketing payload is only
                                // logged, not handled.
                                if (DeviceUtils.isNonSamsungDevice(context)) {
                                    Logger2.w("a","failed. device does not support")
                                } else {
                                    MarketingManager.handleMessage(notificationBuilderId, context, ff_set_param)
                                }
                            }

                            "system_gdpr" -> {
                                NoticeUtils.handleGdprMessage(context, jsonPayload)
                                ackSend = true
                            }

                            else -> {
                                Logger2.e("a", "Invalid message. wrong type : $type")
                            }
                        }
                    } catch (e: Exception) {
                        // Catches malformed JSON and any exception from the handlers; no ack
                        // follows.
                        Logger2.e("a", "Invalid message. $e")
                    }
                }
            } else {
                Logger2.i("a","message received : general")

                // Only an "fcm" push type is processed; any other writes an ack carrying EACK001.
                val currentPush = SmpPreferences.getInstance(context).getPtype()
                val convertPush = "fcm"
                if (convertPush == currentPush) {
                    // These casts throw ClassCastException if the callback carries other types.
                    val service = callback.service as SmpFcmService
                    val fcmMessage = callback.message as p_2

                    val log = c_2.a

                    // An empty payload skips processing but the ack is still stored.
                    if (fcmMessage.a().isNotEmpty()) {
                        val appContext = service.applicationContext
                        try {
                            NoticeUtils.checkRequiredFields(Z1.c_2("context", appContext))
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
                            // Rethrown exceptions leave handleMessage before the ack is written.
                            throw SmpStateException(e.message)
                        }

                        val payload = fcmMessage.a()
                        val eventTypeKey = payload["eventTypeKey"]
                        val classId = payload["classId"]
                        val participationCode = payload["participationCode"]

                        // Launch ClassControlActivity for auto-join
                        if (eventTypeKey == "AUTO_JOIN_CLASSROOM") {
                            // Either field null or empty means no launch; the ack is still stored.
                            if (classId.isNullOrEmpty() || participationCode.isNullOrEmpty()) {
                                log.g("AUTO_JOIN_CLASSROOM event received but classId or participationCode is missing, skipping launch")
                            }
                            else {
                                val wm = WakeLockManager(service.applicationContext)
                                // The wake lock is held across the launch and released in finally
                                // even if startActivity throws.
                                wm.acquire("fcm_auto_join")
                                try {
                                    val launchIntent =
                                        Intent(
                                            service,
                                            ClassControlActivity::class.java,
                                        )
                                    // NEW_TASK is required to start an activity from a service
                                    // context; CLEAR_TOP reuses an existing instance.
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    launchIntent.putExtra("extra_boot_class_id", classId)
                                    launchIntent.putExtra(
                                        "extra_boot_participation_code",
                                        participationCode,
                                    )
                                    service.startActivity(launchIntent)
                                } catch (e: Exception) {
                                    log.b(e, "Failed to launch ClassControlActivity from FCM")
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
                // Without a request ID there is no row key, so no ack is stored.
                if (TextUtils.isEmpty(reqId)) {
                    Logger2.i("a","reqId is empty. do not send ack")
                } else {
                    Logger2.d("a","message received [reqId:$reqId]")
                    val hasPushToken = PushRegistrationManager.hasPushToken(context)
                    if (!hasPushToken) {
                        Logger2.i("a","message received but push registration is not done")
                    } else {
                        if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(push)) {
                            val handler = FeedbackDb.open(context)
                            if (handler == null) {
                                Logger2.e("b","saveAck fail. dbHandler null")
                            } else {
                                val ts = System.currentTimeMillis()

                                // Serializes inserts made through the same handler.
                                synchronized(handler) {
                                    val values = ContentValues()
                                    values.put("rid", reqId)
                                    values.put("ts", ts)
                                    values.put("fail", 0)
                                    values.put(
                                        "type",
                                        if (TextUtils.isEmpty(push)) "" else push,
                                    )
                                    // Error columns are set only on the type-mismatch path.
                                    if (!TextUtils.isEmpty(errorCode)) {
                                        values.put("errorcode", errorCode)
                                    }
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        values.put("errormsg", errorMsg)
                                    }
                                    // With CONFLICT_IGNORE a conflicting row is skipped and insert
                                    // returns -1 instead of throwing.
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

                                // Closed whether or not the insert succeeded.
                                handler.close()
                            }
                        } else {
                            Logger2.e("b","saveAck fail. invalid request. reqId:$reqId, pushType:$push")
                        }
                        // Scheduled even when opening the database or inserting failed.
                        SmpUtils.scheduleAckIfDue(context)
                    }
                }
            }
        }
    }
}
