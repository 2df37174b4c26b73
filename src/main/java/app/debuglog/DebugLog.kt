/*
 * Sends error, info and warning messages to android.util.Log under a tag formed from the source's
 * version, prefix, a dot and logTag.
 */
package app.debuglog

import android.os.Build
import android.util.Log
import app.util.LogSource
import text.StringBuilderHelper

object DebugLog {

    /**
     * True only for the eng and userdebug build types, compared in lower case, so an upper-case
     * type string still matches.
     */
    val DEBUG_BUILD: Boolean = Build.TYPE.lowercase().let { type ->
        type == "eng" || type == "userdebug"
    }

    fun logDebug(source: LogSource, msg: String) {
        // Only reads the tag parts; nothing is written to the log.
        source.version
        // The debug flag only decides whether two more tag parts are read.
        if (DEBUG_BUILD) {
            source.prefix
            source.logTag
        }
    }

    fun logError(source: LogSource, msg: String) {
        // The tag is rebuilt on every call, with a builder seeded from version.
        Log.e(StringBuilderHelper.newBuilder(source.version).append(source.prefix).append('.').append(source.logTag).toString(), msg)
    }

    fun logInfo(source: LogSource, msg: String) {
        Log.i(StringBuilderHelper.newBuilder(source.version).append(source.prefix).append('.').append(source.logTag).toString(), msg)
    }

    fun logWarning(source: LogSource, msg: String) {
        Log.w(StringBuilderHelper.newBuilder(source.version).append(source.prefix).append('.').append(source.logTag).toString(), msg)
    }
}
