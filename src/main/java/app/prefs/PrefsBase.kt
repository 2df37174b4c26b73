/*
 * Reads and writes preference values for one fixed host either through the app's own content
 * provider or straight to local stores, chosen on each call by HttpExchange.getInstance().done.
 * Every accessor follows the same sequence: reject a null or empty key, check the flag, and on the
 * provider path stop early if the app is disabled. Otherwise it builds a URI from a
 * subclass-supplied prefix plus the key and calls update, query or delete on the ContentResolver.
 * When the flag is clear, writes and reads go to putBooleanDirect, getBooleanDirect,
 * getIntegerDirect, PrefsStore or VariableStore instead. Provider failures are logged and rethrown
 * as ProviderRestrictionException.
 */
package app.prefs

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import app.deviceinfo.DeviceUtils
import app.error.ProviderRestrictionException
import logging.Logger2
import app.network.HttpExchange
import app.network.PrefsStore
import app.network.SmpPreferences
import realtime.RealTimeSettings
import variables.VariableStore

/**
 * host holds the application Context and backing the SDK provider's URI prefix; each method
 * casts them to what it needs.
 */
abstract class PrefsBase {

    /**
     * Every accessor casts this to Context with an unchecked `as`, so anything else stored here
     * fails on first use.
     */
    @JvmField
    var host: Any? = null

    @JvmField
    var backing: Any? = null

    /**
     * Used by putBoolean when the provider flag is clear.
     */
    abstract fun putBooleanDirect(context: Context, key: String, value: Boolean)

    /**
     * Used by getBoolean when the provider flag is clear.
     */
    abstract fun getBooleanDirect(context: Context, key: String): Boolean

    /**
     * Used by getInteger when the provider flag is clear; receives the caller's default so the
     * subclass can return it for missing keys.
     */
    abstract fun getIntegerDirect(default: Int, context: Context, key: String): Int

    /**
     * The getters and setters append the key straight after this prefix, so the prefix must end
     * with whatever separator the provider expects.
     */
    abstract fun booleanUriPrefix(): String

    abstract fun integerUriPrefix(): String

    abstract fun longUriPrefix(): String

    abstract fun stringUriPrefix(): String

    abstract fun stringSetUriPrefix(): String

    /**
     * With kind 6 the given context is stored as is and backing stays null; any other kind stores
     * the application context and derives backing from its package name.
     */
    constructor(context: Context, kind: Int) {
        when (kind) {
            6 -> {
                this.host = context
            }
            else -> {
                // The application context is taken once and reused for both host and the package
                // name, so the two always agree.
                val firstCtx = context.applicationContext
                this.host = firstCtx
                this.backing = "content://${firstCtx.packageName}" + ".smp.provider" + "/"
            }
        }
    }

    /**
     * Stores both values unchecked; host must still be a Context before any accessor runs.
     */
    constructor(host: Any?, backing: Any?) {
        this.host = host
        this.backing = backing
    }

    /**
     * Writes through the provider when the flag is set, otherwise through putBooleanDirect; an
     * empty key is logged and ignored.
     */
    open fun putBoolean(key: String?, value: Boolean) {
        val context = host as Context

        // TextUtils.isEmpty is true for both null and "", which is what makes the later key!!
        // unable to throw.
        if (TextUtils.isEmpty(key)) {
            Logger2.error("b", "putBoolean error. key null")
            return
        }

        if (HttpExchange.getInstance().done) {
            // On a disabled app the write is dropped silently after a warning, with no fallback to
            // local storage.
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
                // Both the URI path and the ContentValues carry the key; the returned row count is
                // ignored.
                context.contentResolver.update(_uri, _contentValues, null, null)
            } catch (e: Exception) {
                Logger2.warn("b", "Exception putBoolean " + e)
                // Any provider exception, including a missing provider, surfaces to the caller as
                // ProviderRestrictionException; the original exception only reaches the log.
                throw ProviderRestrictionException()
            }
        } else {
            putBooleanDirect(context, key!!, value)
        }
    }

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
            // PrefsStore takes the value before the key here, unlike putString.
            PrefsStore.getInstance(context).putInt(value, key)
        }
    }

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
            PrefsStore.getInstance(context).putLong(value, key)
        }
    }

    open fun putString(key: String?, value: String?) {
        // A null value is stored as "", on both paths, so a later getString returns "" rather than
        // its default.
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
            PrefsStore.getInstance(context).putString(key, v2)
        }
    }

    open fun putStringSet(value: String?) {
        // The set name is fixed; the argument is one element added to it, with null turned into
        // "".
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
                    // The URI names the set, and the element travels only in ContentValues.
                    val _uri = Uri.parse(stringSetUriPrefix() + _key)
                    val _contentValues = ContentValues()

                    _contentValues.put("key", _key)
                    _contentValues.put("value", v2)
                    context.contentResolver.update(_uri, _contentValues, null, null)
                    // Returning here keeps a successful provider update from also adding to
                    // VariableStore.
                    return
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception putStringSet " + e)
                    throw ProviderRestrictionException()
                }
            }

            // Reached only when the provider flag is clear.
            VariableStore.getInstance().addToStringSet(key, v2)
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
                    val uri = Uri.parse("" + ((this as SmpPreferences).backing as String?) + "pref_delete/" + key)
                    context.contentResolver.delete(uri, null, null)
                    return
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception remove " + e)
                    throw ProviderRestrictionException()
                }
            }

            val prefs = PrefsStore.getInstance(context)
            // Locks the shared PrefsStore instance; apply() commits in memory at once and writes
            // to disk asynchronously.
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
                        // The path carries the fixed set name and then the element, so only that
                        // one element is removed, not the whole set.
                        val _uri = Uri.parse("" + ((this as RealTimeSettings).backing as String?) + "variable_delete_string_set/running_realtime_mid_in_fcmservice/" + key)
                        context.contentResolver.delete(_uri, null, null)
                        return
                    } catch (e: Exception) {
                        Logger2.warn("b", "Exception removeStringSet " + e)
                        throw ProviderRestrictionException()
                    }
                }
            }

            // Removes only the given element from the fixed set in VariableStore.
            VariableStore.getInstance().removeFromStringSet("running_realtime_mid_in_fcmservice", key)
            return
        }
    }

    /**
     * Returns false for an empty key, a disabled app, a null or empty cursor, or any stored text
     * other than "true".
     */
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
                // Unlike the other getters, the boolean URI ends with "/false", e.g. key "x" gives
                // prefix + "x/false".
                val _uri = Uri.parse(booleanUriPrefix() + _key + "/" + false)
                var cursor: Cursor? = null
                try {
                    val _resolver = context.contentResolver
                    cursor = _resolver.query(_uri, null, null, null, null)

                    return if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndex gives -1 when the provider has no "value" column; the
                        // read then throws inside the try and becomes
                        // ProviderRestrictionException.
                        val temp = cursor.getString(cursor.getColumnIndex("value"))
                        "true" == temp
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    Logger2.warn("b", "Exception getBoolean " + e)
                    throw ProviderRestrictionException()
                } finally {
                    // The finally block closes the cursor whether the method returns or throws.
                    cursor?.close()
                }
            }

            // Reached only when the provider flag is clear.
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
                // Both a null cursor and an empty one yield the caller's default; only the first
                // row is read.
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
                // Same URI shape as getInteger but with longUriPrefix.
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

            // The local path delegates the default to PrefsStore.
            return PrefsStore.getInstance(context).getLong(defaultValue, key!!)
        }
    }

    /**
     * An empty key skips both stores and falls through to the final return of defaultValue.
     */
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
                        // Only the first row is read even if the provider returns more.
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

            // Reads under the same lock that remove2 takes on the PrefsStore instance.
            synchronized(prefs) {
                // key is already known non-empty here; the check lets the compiler accept it as
                // non-null.
                if (key != null) {
                    return prefs.prefs.getString(key, defaultValue)
                }
            }
        }

        return defaultValue
    }

    /**
     * Returns every element of the fixed set; an empty key, a disabled app or a null cursor all
     * yield an empty set.
     */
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
                        // A fresh cursor sits before the first row, so moveToNext walks all rows
                        // from the first; duplicate values collapse in the HashSet.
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

            // Reached only when the provider flag is clear, reading the same fixed set name from
            // VariableStore.
            return VariableStore.getInstance().getStringSet(_key)
        }
    }


}
