/*
 * Firebase messaging entry point: it hands incoming messages to SmpMessageHandler and, when the
 * token is refreshed, stores the new token and schedules its upload. A refresh is ignored when the
 * SDK is deactivated or when the stored push type is not "fcm", so only the fcm path writes the
 * "pid" preference. Each method catches only ProviderRestrictionException.
 */
package com.samsung.android.talrivel.app.smp

import app.push.FcmMessageContext as MessageCallback
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.error.ProviderRestrictionException
import logging.Logger2 as SmpLogger
import app.prefs.SmpMessageHandler
import app.network.SmpPreferences
import app.deviceinfo.DeviceUtils
import app.room.invalidation.SmpHelper
import app.notice.CustomContentParser

// FirebaseMessagingService을 상속받는 실제 서비스 클래스
class SmpFcmService : FirebaseMessagingService() {

    /**
     * Passes the payload map and the priority, together with a callback that wraps this service
     * and the message.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val data = remoteMessage.data
            val priority = remoteMessage.priority

            SmpMessageHandler.handleMessage(applicationContext, data, priority, MessageCallback(this, remoteMessage))
        } catch (e: ProviderRestrictionException) {
            SmpLogger.error("SmpFcmService", "Exception onMessageReceived ${e.message}")
        }
    }

    override fun onNewToken(token: String) {
        try {
            // Token handling runs only when isCountrySupported() returns true; otherwise
            // just an error is logged.
            if (DeviceUtils.isCountrySupported()) {
                val context = applicationContext
                val smpPrefs = SmpPreferences.getInstance(context)
                // Returns before any write, so a deactivated SDK keeps its previous pid.
                if (smpPrefs.isDeactivated) {
                    SmpLogger.info("SmpFcmService", "token refreshed. smp is deactivated. do nothing")
                    return
                }
                val pTypeStored = smpPrefs.ptype
                if ("fcm" != pTypeStored) {
                    SmpLogger.info("SmpFcmService", "token refreshed but push type is $pTypeStored. skip this")
                    SmpLogger.debug("SmpFcmService", "new token : $token")
                    return
                }
                SmpLogger.info("SmpFcmService", "token refreshed")
                // Locks on the preferences object itself, so other code that synchronizes on the
                // same instance cannot interleave with this write.
                synchronized(smpPrefs) {
                    smpPrefs.putString("pid", token)
                }

                // Only when a random id exists is the failure counter reset to 0 before a client
                // upload is requested. The token upload below is scheduled either way.
                if (SmpHelper.isRandomSmpIdGenerated(context)) {
                    smpPrefs.setUploadFailCount(0)
                    SmpHelper.requestUploadClients(context, false)
                }
                CustomContentParser.scheduleTokenUpload(context, token)
            } else {
                SmpLogger.error("SmpFcmService", "The current country code is not supported on this sdk. should check the sdk that you are importing.")
            }
        } catch (e: ProviderRestrictionException) {
            SmpLogger.error("SmpFcmService", "Exception onNewToken ${e.message}")
        }
    }
}
