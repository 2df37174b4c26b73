/*
 * Every method forwards to Timber's static calls, so messages reach whatever trees the app
 * planted; with no tree planted, they are dropped. The aliases below the main debug, info, warn
 * and error set all route through that set, except t, which logs at verbose.
 */
package logging

import timber.log.Timber

/**
 * The app's logger, over Timber. Callers reach this one object under several names: directly,
 * and as `logger`, `handle`, `logHandle`, `log`, `tree`, `shared` or `instance`.
 */
object AppLogger {
    @JvmField val logger: AppLogger = this
    @JvmField val handle: AppLogger = this
    @JvmField val logHandle: AppLogger = this
    @JvmField val log: AppLogger = this
    @JvmField val tree: AppLogger = this
    @JvmField val shared: AppLogger = this
    @JvmField val instance: AppLogger = this

    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun debug(t: Throwable?, message: String) = Timber.d(t, message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun info(t: Throwable?, message: String) = Timber.i(t, message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun warn(t: Throwable?, message: String) = Timber.w(t, message)
    @JvmStatic fun error(message: String) = Timber.e(message)
    @JvmStatic fun error(t: Throwable?, message: String) = Timber.e(t, message)
    /**
     * Same as error(t, message) with the arguments in the other order, for callers that pass the
     * message first.
     */
    @JvmStatic fun error(message: String, t: Throwable?) = Timber.e(t, message)

    @JvmStatic fun d(message: String) = debug(message)
    @JvmStatic fun i(message: String) = info(message)
    @JvmStatic fun w(message: String) = warn(message)
    @JvmStatic fun e(message: String) = error(message)
    @JvmStatic fun e(t: Throwable?, message: String) = error(t, message)
    /**
     * The only entry at verbose level; no other method here reaches Timber.v.
     */
    @JvmStatic fun t(message: String) = Timber.v(message)
    /**
     * Logs at info level, not debug.
     */
    @JvmStatic fun log(message: String) = info(message)
    @JvmStatic fun logDebug(message: String) = debug(message)
    @JvmStatic fun logWarn(message: String) = warn(message)
    @JvmStatic fun warning(message: String) = warn(message)
    @JvmStatic fun logError(message: String) = error(message)
    @JvmStatic fun exception(t: Throwable?, message: String) = error(t, message)
    @JvmStatic fun logException(t: Throwable?, message: String) = error(t, message)
    @JvmStatic fun errorWithCause(t: Throwable?, message: String) = error(t, message)
}
