/*
 * Lets each logging class supply its own tag parts.
 */
package app.util

/** What DebugLog builds a log tag from: version, then prefix, a dot and logTag. */
interface LogSource {
    val version: String
    val prefix: String
    val logTag: String
}
