/*
 * Holds at most one partial wake lock per instance, which keeps the CPU running until release() is
 * called. A second acquire() while the lock is held only logs a warning, so pairing each acquire()
 * with release() matters.
 */
package app.device2

import android.content.Context
import android.os.PowerManager
import logging.AppLogger

class WakeLockManager(context: Context) {
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private var wakeLock: PowerManager.WakeLock? = null

    fun acquire(tag: String) {
        if (wakeLock?.isHeld == true) {
            AppLogger.w("WakeLock already held with tag: $tag")
            return
        }
        // The lock tag joins both names, so acquire("sync") gives "WakeLockManager::sync".
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "$TAG::$tag")
                .apply {
                    acquire()
                    AppLogger.i("WakeLock acquired with tag: $tag")
                }
    }

    fun release() {
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
            AppLogger.i("WakeLock released")
        }
        // Cleared even when nothing was held, so the next acquire() builds a new lock.
        wakeLock = null
    }

    companion object {
        private const val TAG = "WakeLockManager"
    }
}
