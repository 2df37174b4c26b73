package app.prefs

import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import app.about.hasBooleanThemeFlag
import app.binding.OwnerBinding
import app.devicecontrol.ui.MultiActionReceiver
import app.deviceinfo.DeviceUtils
import app.error.ProviderRestrictionException
import app.events.Event
import app.logging.Logger2
import app.navigation.OwnerCallback
import app.network.HttpExchange
import app.network.PrefsStore
import app.network.SmpPreferences
import app.owner.BindingOwner
import app.variables.RealTimeSettings
import app.variables.VariableStore
import D.Z_2
import Fb.d_2
import R1.a_2
import app.state2.f_2
import n.s_2
import x.p_2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import javax.crypto.AEADBadTagException

/**
 * host and backing hold different types depending on the constructor. These include a Context, a
 * receiver, an IntArray, d_2 objects or a menu cache. Each method casts them to what it needs, so
 * a method works only on an instance built for it.
 */
abstract class PrefsBase {

    @JvmField
    var host: Any? = null

    @JvmField
    var backing: Any? = null

    abstract fun putBooleanDirect(context: Context, key: String, value: Boolean)

    abstract fun getBooleanDirect(context: Context, key: String): Boolean

    abstract fun getIntegerDirect(default: Int, context: Context, key: String): Int

    abstract fun booleanUriPrefix(): String

    abstract fun integerUriPrefix(): String

    abstract fun longUriPrefix(): String

    abstract fun stringUriPrefix(): String

    abstract fun stringSetUriPrefix(): String

    abstract fun createFilter(): IntentFilter

    @Throws(InvalidKeyException::class)
    abstract fun createCipher(initialCounter: Int, key: ByteArray?): d_2

    abstract fun deriveSizes(value: Int): IntArray

    abstract fun getMode(): Int

    abstract fun getRange(value: Int): IntArray

    abstract fun refresh()

    abstract fun release()

    constructor(context: Context, kind: Int) {
        when (kind) {
            6 -> {
                this.host = context
            }
            else -> {
                val firstCtx = context.applicationContext
                this.host = firstCtx
                this.backing = "content://${firstCtx.packageName}" + ".smp.provider" + "/"
            }
        }
    }

    constructor(host: Any?, backing: Any?) {
        this.host = host
        this.backing = backing
    }

    constructor(owner: BindingOwner) {
        // The callback and binding both receive this instance, and isReady later reads them
        // through host and backing.
        this.host = OwnerCallback(2, this)
        this.backing = OwnerBinding(this, owner)
    }

    constructor() {
        // Two-slot array reused by storeIntPair.
        this.host = IntArray(2)
    }

    constructor(delegate: s_2) {
        this.backing = delegate
    }

    constructor(kind: Int)

    open fun onStart() {}

    open fun onEvent(event: Event) {}

    open fun onStop() {}

    /**
     * Empty or null keys are logged and ignored. When HttpExchange reports done, the write goes
     * through the content provider, and a disabled app returns silently. Otherwise
     * putBooleanDirect writes locally. A provider failure is logged and replaced by
     * ProviderRestrictionException, which drops the cause.
     */
    open fun putBoolean(key: String?, value: Boolean) {
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "putBoolean error. key null")
            return
        }

        if (HttpExchange.getInstance().done) {
            if (DeviceUtils.isAppDisabled(context)) {
                Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                return
            }

            try {
                val _key = key
                val _uri = Uri.parse(booleanUriPrefix() + _key)
                val _contentValues = ContentValues()
                _contentValues.put("key", _key)
                _contentValues.put("value", value)
                context.contentResolver.update(_uri, _contentValues, null, null)
            } catch (e: Exception) {
                Logger2.warn("b", "Exception putBoolean " + e)
                throw ProviderRestrictionException()
            }
        } else {
            putBooleanDirect(context, key!!, value)
        }
    }

    /**
     * Routed the same way as putBoolean, with PrefsStore as the local store.
     */
    open fun putInteger(value: Int, key: String?) {
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "putInteger error. key null")
            return
        }

        if (HttpExchange.getInstance().done) {
            if (DeviceUtils.isAppDisabled(context)) {
                Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                return
            }

            try {
                val _key = key
                val _uri = Uri.parse(integerUriPrefix() + _key)
                val _contentValues = ContentValues()
                _contentValues.put("key", _key)
                _contentValues.put("value", value)
                context.contentResolver.update(_uri, _contentValues, null, null)
            } catch (e: Exception) {
                Logger2.warn("b", "Exception putInteger " + e)
                throw ProviderRestrictionException()
            }
        } else {
            PrefsStore.getInstance(context).putInt2(value, key)
        }
    }

    /**
     * Routed the same way as putBoolean, with PrefsStore as the local store.
     */
    open fun putLong(value: Long, key: String?) {
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "putLong error. key null")
            return
        }

        if (HttpExchange.getInstance().done) {
            if (DeviceUtils.isAppDisabled(context)) {
                Logger2.warn("b", context.packageName + " is disabled. finish...")
                return
            }

            try {
                val _key = key
                val _uri = Uri.parse(longUriPrefix() + _key)
                val _contentValues = ContentValues()

                _contentValues.put("key", _key)
                _contentValues.put("value", value)

                context.contentResolver.update(_uri, _contentValues, null, null)
            } catch (e: Exception) {
                Logger2.warn("b", "Exception putLong " + e)
                throw ProviderRestrictionException()
            }
        } else {
            PrefsStore.getInstance(context).putLong2(value, key)
        }
    }

    open fun putString(key: String?, value: String?) {
        // A null value is stored as an empty string on both paths.
        val v2 = value ?: ""
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "putString error. key null")
            return
        }

        if (HttpExchange.getInstance().done) {
            if (DeviceUtils.isAppDisabled(context)) {
                Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                return
            }

            try {
                val _key = key
                val _uri = Uri.parse(stringUriPrefix() + _key)
                val _contentValues = ContentValues()
                _contentValues.put("key", _key)
                _contentValues.put("value", v2)
                context.contentResolver.update(_uri, _contentValues, null, null)
            } catch (e: Exception) {
                Logger2.warn("b", "Exception putString " + e)
                throw ProviderRestrictionException()
            }
        } else {
            PrefsStore.getInstance(context).putString2(key, v2)
        }
    }

    open fun putStringSet(value: String?) {
        // Always uses this fixed key, and the value travels as one string rather than a set.
        val key = "running_realtime_mid_in_fcmservice"
        val v2 = value ?: ""
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "putStringSet error. key null")
            return
        } else {
            if (HttpExchange.getInstance().done) {
                if (DeviceUtils.isAppDisabled(context)) {
                    Logger2.warn("b", context.packageName + " is disabled. finish...")
                    return
                }

                try {
                    val _key = "running_realtime_mid_in_fcmservice"
                    val _uri = Uri.parse(stringSetUriPrefix() + _key)
                    val _contentValues = ContentValues()

                    _contentValues.put("key", _key)
                    _contentValues.put("value", v2)
                    context.contentResolver.update(_uri, _contentValues, null, null)
                    return
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception putStringSet " + e)
                    throw ProviderRestrictionException()
                }
            }

            VariableStore.getInstance().putStringSet(key, v2)
            return
        }
    }

    open fun remove2(key: String?) {
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "remove error. key null")
        } else {
            if (HttpExchange.getInstance().done) {
                if (DeviceUtils.isAppDisabled(context)) {
                    Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                    return
                }

                try {
                    // Only an SmpPreferences instance gets past this cast. Any other subclass
                    // fails inside the try and surfaces as ProviderRestrictionException.
                    val uri = Uri.parse("" + ((this as SmpPreferences).backing as String?) + "pref_delete/" + key)
                    context.contentResolver.delete(uri, null, null)
                    return
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception remove " + e)
                    throw ProviderRestrictionException()
                }
            }

            val prefs = PrefsStore.getInstance(context)
            // Locks the PrefsStore instance, as getString does, so this removal does not
            // interleave with other code holding that lock.
            synchronized(prefs) {
                prefs.prefs.edit().remove(key).apply()
                return
            }
        }
    }

    open fun removeStringSet(key: String?) {
        val context = host as Context

        if (TextUtils.isEmpty("running_realtime_mid_in_fcmservice")) {
            Logger2.error("b", "removeStringSet error. key null")
        } else {
            if (HttpExchange.getInstance().done) {
                if (DeviceUtils.isAppDisabled(context)) {
                    Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                    return
                } else {
                    try {
                        // Only a RealTimeSettings instance gets past this cast. The URI deletes
                        // the one member key from the set under the fixed key.
                        val _uri = Uri.parse("" + ((this as RealTimeSettings).backing as String?) + "variable_delete_string_set/running_realtime_mid_in_fcmservice/" + key)
                        context.contentResolver.delete(_uri, null, null)
                        return
                    } catch (e: Exception) {
                        Logger2.warn("b", "Exception removeStringSet " + e)
                        throw ProviderRestrictionException()
                    }
                }
            }

            VariableStore.getInstance().removeStringSet("running_realtime_mid_in_fcmservice", key)
            return
        }
    }

    open fun register() {
        // Dropping any existing registration first keeps at most one receiver registered. With no
        // actions in the filter, nothing is registered and host stays null.
        unregister()
        val filter = createFilter()
        if (filter.countActions() == 0) {
            return
        }

        // A receiver is created only when host is empty. Because unregister clears host, each
        // later register call builds a fresh one.
        if (host == null) {
            host = MultiActionReceiver(5, this)
        }
        val _h = host
        val _m = backing
        (_m as s_2).u.registerReceiver((_h as MultiActionReceiver?), filter)
    }

    open fun unregister() {
        val _h = host
        val _m = backing
        val receiver = _h as MultiActionReceiver?
        if (receiver != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // and that case is ignored.
            try {
                (_m as s_2).u.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // receiver was not registered
            }
            // Cleared even when unregistering threw, so the next register starts over.
            host = null
        }
    }

    @Throws(GeneralSecurityException::class)
    open fun decrypt(ciphertext: ByteBuffer, key: ByteArray, associatedData: ByteArray?): ByteArray? {
        if (ciphertext.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }

        val position = ciphertext.position()
        val buffer = ByteArray(16)

        (ciphertext as Buffer).position(ciphertext.limit() - 16)
        // Copies the tag from the last 16 bytes. Right after, the position goes back and the limit
        // drops by 16, so the MAC and the decryption see only the body. The caller's buffer keeps
        // that lower limit.
        ciphertext.get(buffer)
        (ciphertext as Buffer).position(position)

        (ciphertext as Buffer).limit(ciphertext.limit() - 16)
        val _associatedData = associatedData ?: ByteArray(0)

        try {
            // The first 32 bytes of the backing's a(0, key) result form the MAC key. Any
            // GeneralSecurityException here, including a MAC mismatch, is rethrown as
            // AEADBadTagException.
            val _keySplitter = (backing as d_2).a(0, key)!!
            val chacha20Key = ByteArray(32)
            _keySplitter.get(chacha20Key)

            // The MAC is checked before any byte is decrypted, so a tampered message yields no
            // plaintext.
            val MAC = f_2.i(chacha20Key, buildMacInput(_associatedData, ciphertext))
            // This comparison takes time that does not depend on where the bytes first differ.
            if (!MessageDigest.isEqual(MAC, buffer)) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (e: GeneralSecurityException) {
            throw AEADBadTagException(e.toString())
        }

        (ciphertext as Buffer).position(position)
        // buildMacInput moved the position to the limit, so it was reset above. The output is as
        // long as the ciphertext without its tag.
        val _c2 = host as d_2
        val array = ByteBuffer.allocate(ciphertext.remaining())
        _c2.k(key, array, ciphertext)
        return array.array()!!
    }

    @Throws(GeneralSecurityException::class)
    open fun encrypt(out_ciphertext: ByteBuffer, key: ByteArray, plaintext: ByteArray, associatedData: ByteArray?) {
        // Needs room for the ciphertext, which is as long as the plaintext, plus the 16-byte tag.
        if (out_ciphertext.remaining() < 16 + plaintext.size) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }

        val position = out_ciphertext.position()
        val _c2 = host as d_2

        if (out_ciphertext.remaining() >= plaintext.size) {
            // The host writes the ciphertext at the current position. The position then returns to
            // the start and the limit drops by 16, so the MAC covers everything from the start up
            // to where the tag goes.
            _c2.k(key, out_ciphertext, ByteBuffer.wrap(plaintext))
            (out_ciphertext as Buffer).position(position)
            (out_ciphertext as Buffer).limit(out_ciphertext.limit() - 16)

            val _associatedData = associatedData ?: ByteArray(0)
            val key2 = (backing as d_2).a(0, key)!!
            val chacha20Key = ByteArray(32)
            key2.get(chacha20Key)
            val directBuffer = buildMacInput(_associatedData, out_ciphertext)
            val MAC = f_2.i(chacha20Key, directBuffer)

            (out_ciphertext as Buffer).limit(out_ciphertext.limit() + 16)
            // buildMacInput left the position at the lowered limit, so once the limit is restored
            // the tag fills the last 16 bytes. With 36 bytes remaining and a 20-byte plaintext,
            // the ciphertext takes offsets 0 to 20 and the tag 20 to 36.
            out_ciphertext.put(MAC)
        } else {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
    }

    open fun getBoolean(key: String?): Boolean {
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "getBoolean error. key null")
            return false
        } else {
            if (HttpExchange.getInstance().done) {
                if (DeviceUtils.isAppDisabled(context)) {
                    Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                    return false
                }

                val _key = key!!
                // The query URI ends in "/false". The provider returns the value as text, and only
                // the exact string "true" gives true. A null cursor or missing row gives false.
                val _uri = Uri.parse(booleanUriPrefix() + _key + "/" + false)
                var cursor: Cursor? = null
                try {
                    val _resolver = context.contentResolver
                    cursor = _resolver.query(_uri, null, null, null, null)

                    return if (cursor != null && cursor.moveToFirst()) {
                        val temp = cursor.getString(cursor.getColumnIndex("value"))
                        "true" == temp
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception getBoolean " + e)
                    throw ProviderRestrictionException()
                } finally {
                    cursor?.close()
                }
            }

            return getBooleanDirect(context, key!!)
        }
    }

    open fun getInteger(default: Int, key: String?): Int {
        val context = host as Context
        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "getInteger error. key null")
            return default
        }
        if (HttpExchange.getInstance().done) {
            if (DeviceUtils.isAppDisabled(context)) {
                Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                return default
            }

            val _key = key!!
            val _uri = Uri.parse(integerUriPrefix() + _key)
            var cursor: Cursor? = null

            try {
                val _resolver = context.contentResolver
                cursor = _resolver.query(_uri, null, null, null, null)
                // A null cursor or an empty result returns default.
                return if (cursor == null) {
                    default
                } else if (cursor.moveToFirst()) {
                    cursor.getInt(cursor.getColumnIndex("value"))
                } else {
                    default
                }
            } catch (e: Exception) {
                Logger2.warn("b", "Exception getInteger" + e)
                throw ProviderRestrictionException()
            } finally {
                cursor?.close()
            }
        } else {
            return getIntegerDirect(default, context, key!!)
        }
    }

    open fun getLong(defaultValue: Long, key: String?): Long? {
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "getLong error. key null")
            return defaultValue
        } else {
            if (HttpExchange.getInstance().done) {
                if (DeviceUtils.isAppDisabled(context)) {
                    Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                    return defaultValue
                }

                val _key = key!!
                val _uri = Uri.parse(longUriPrefix() + _key)
                var cursor: Cursor? = null

                try {
                    cursor = context.contentResolver.query(_uri, null, null, null, null)
                    return if (cursor == null) {
                        defaultValue
                    } else if (cursor.moveToFirst()) {
                        cursor.getLong(cursor.getColumnIndex("value"))
                    } else {
                        defaultValue
                    }
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception getLong" + e)
                    throw ProviderRestrictionException()
                } finally {
                    if (cursor != null) {
                        cursor.close()
                    }
                }
            }

            return PrefsStore.getInstance(context).getLong(defaultValue, key!!)
        }
    }

    open fun wrapMenuItem(item: MenuItem): MenuItem {
        // Only a_2 items are wrapped, each with one p_2 kept in a lazily created Z_2 keyed by the
        // item. Repeated calls for the same item return the same wrapper.
        if (item !is a_2) {
            return item
        } else {
            if (backing == null) {
                backing = Z_2(0)
            }

            val _m = backing as Z_2?
            val key: a_2 = item
            val realItem = _m!!.get(key) as MenuItem?

            return if (realItem != null) {
                realItem
            } else {
                val newItem = p_2(host as Context, key)
                (backing as Z_2).put(key, newItem)
                newItem
            }
        }
    }

    open fun storeIntPair(a: Int, b: Int): IntArray? {
        // Negative values and equal values are rejected with null.
        if (a < 0 || b < 0 || a == b) {
            return null
        } else {
            // Writes into the shared array from the no-argument constructor. Every call returns
            // that same array and overwrites earlier results.
            val pair = host as IntArray
            pair[0] = a
            pair[1] = b
            return pair
        }
    }

    open fun chooseStorage(context: Context): Any? {
        return if (hasBooleanThemeFlag(context)) {
            return host
        } else {
            return backing
        }
    }

    open fun getString(key: String?, defaultValue: String?): String? {
        val context = host as Context

        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "getString error. key null")
        } else {
            if (HttpExchange.getInstance().done) {
                if (DeviceUtils.isAppDisabled(context)) {
                    Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                    return defaultValue
                }

                val _key = key!!
                val _uri = Uri.parse(stringUriPrefix() + _key)
                var cursor: Cursor? = null

                try {
                    cursor = context.contentResolver.query(_uri, null, null, null, null)
                    return if (cursor == null) {
                        defaultValue
                    } else if (cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndex("value"))
                    } else {
                        defaultValue
                    }
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception getString " + e)
                    throw ProviderRestrictionException()
                } finally {
                    cursor?.close()
                }
            }

            val prefs = PrefsStore.getInstance(context)

            synchronized(prefs) {
                if (key != null) {
                    return prefs.prefs.getString(key, defaultValue)
                }
            }
        }

        // Reached only for an empty or null key.
        return defaultValue
    }

    open fun getStringSet(): Set<String?> {
        val context = host as Context
        val _key = "running_realtime_mid_in_fcmservice"

        if (TextUtils.isEmpty(_key)) {
            Logger2.error("b", "getStringSet error. key null")
            return HashSet<String>()
        } else {
            if (HttpExchange.getInstance().done) {
                if (DeviceUtils.isAppDisabled(context)) {
                    Logger2.warn("b", "" + context.packageName + " is disabled. finish...")
                    return HashSet<String>()
                }

                val _uri = Uri.parse(stringSetUriPrefix() + _key)
                var cursor: Cursor? = null

                try {
                    cursor = context.contentResolver.query(_uri, null, null, null, null)
                    if (cursor == null) {
                        Logger2.error("b", "getStringSet error. cursor null")
                        return HashSet<String>()
                    } else {
                        val set = HashSet<String?>()
                        // Each row is one member, and duplicates collapse in the HashSet. A null
                        // cursor returns an empty set instead of throwing.
                        while (cursor.moveToNext()) {
                            val temp = cursor.getString(cursor.getColumnIndex("value"))
                            set.add(temp)
                        }

                        return set
                    }
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception getStringSet " + e)
                    throw ProviderRestrictionException()
                } finally {
                    cursor?.close()
                }
            }

            return VariableStore.getInstance().getStringSet(_key)
        }
    }

    open fun getText() : String {
        // backing must hold a String, and null throws the same error as an uninitialized lateinit
        // property.
        return this.backing as String? ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    open fun isReady() : Boolean {
        val _a = host as OwnerCallback
        // Ready only when both the callback in host and the binding in backing are enabled.
        return if (_a.enabled) {
            (backing as OwnerBinding).enabled
        } else {
            false
        }
    }

    companion object {
        // Poly1305 input: padded associated data, padded ciphertext, then both lengths as little-endian longs
        @JvmStatic
        fun buildMacInput(associatedData: ByteArray, ciphertext: ByteBuffer) : ByteArray {
            // With 5 bytes of associated data and 20 of ciphertext, paddedDataSize is 16 and the
            // ciphertext pads to 32. totalSize is then 48, the buffer is 64 bytes, and the two
            // lengths land at offsets 48 and 56.
            val paddedDataSize = if (associatedData.size % 16 == 0) associatedData.size else associatedData.size + 16 - associatedData.size % 16
            val remaining = ciphertext.remaining()
            val padding = remaining % 16
            val totalSize = (if (padding == 0) remaining else remaining + 16 - padding) + paddedDataSize

            // Gaps skipped by moving the position stay zero, and those zeros are the padding.
            val result = ByteBuffer.allocate(totalSize + 16).order(ByteOrder.LITTLE_ENDIAN)
            result.put(associatedData)
            (result as Buffer).position(paddedDataSize)
            // This consumes the ciphertext buffer, leaving its position at its limit, so callers
            // reset the position before reusing it.
            result.put(ciphertext)
            (result as Buffer).position(totalSize)
            result.putLong(associatedData.size.toLong())
            result.putLong(remaining.toLong())

            return result.array()
        }
    }
}
