package app.network

import android.content.Context
import android.text.TextUtils
import app.push.PushMode
import java.util.EnumSet

/**
 * The push SDK's settings cache (kind 0): call holds the app id and messaging the push mode, both
 * read from SmpPreferences; done is never set here.
 */
class HttpExchange {

    // Role of this instance, fixed by the constructor that created it.
    @JvmField
    val kind: Int

    @JvmField
    var call: Any? = null

    @JvmField
    var done = false

    @JvmField
    var finder: Any? = null

    @JvmField
    var connection: Any? = null

    @JvmField
    var messaging: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Preferences role (kind 0); call caches the stored id. A missing id stays null and is read
     * again on every call.
     */
    fun getAid(context: Context): String? {
        // Read once from the stored preferences and keep the value.
        if (call == null) {
            val preferences = SmpPreferences.getInstance(context)
            val aid = synchronized(preferences) {
                preferences.getString("aid", null)
            }
            call = aid
        }

        return call as String?
    }

    /**
     * Defaults to FCM_PRIMARY_MODE. A stored name matching no PushMode gives null, which is not
     * cached and is read again next time.
     */
    fun getPushMode(context: Context): PushMode? {
        if (messaging == null) {
            val preferences = SmpPreferences.getInstance(context)
            val pushMode = synchronized(preferences) {
                val mode = preferences.getString("push_mode", "FCM_PRIMARY_MODE")
                EnumSet.allOf(PushMode::class.java).firstOrNull { it.name == mode }
            }
            messaging = pushMode
        }

        return messaging as PushMode?
    }

    companion object {
        @JvmField
        var instance: HttpExchange? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): HttpExchange {
            if (instance == null) {
                instance = HttpExchange(0)
            }
            return instance!!
        }
    }

    /**
     * Only kind 0 has a custom form. S is true when the stored string in finder is null or empty.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val pushMode = messaging as PushMode?
                "D:false, O:" + connection +
                        ", S:" + TextUtils.isEmpty(finder as String?) +
                        ", M:" + done +
                        ", P:" + (pushMode?.name ?: "")
            }
            else -> super.toString()
        }
    }
}
