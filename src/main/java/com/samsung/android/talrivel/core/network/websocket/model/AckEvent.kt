package com.samsung.android.talrivel.core.network.websocket.model

/**
 * Enum for WebSocket-level ACK and NACK responses.
 */
enum class AckEvent(val value: String) {
    /**
     * Positive acknowledgment.
     */
    ACK("ACK"),

    /**
     * Negative acknowledgment.
     */
    NACK("NACK");

    companion object {
        /**
         * Returns the AckEvent matching the given value string, or null if not found.
         */
        fun fromValue(value: String): AckEvent? {
            // Matching is exact and case-sensitive, so an unknown or lowercase string such as
            // "ack" returns null rather than throwing.
            return entries.find { it.value == value }
        }

        /**
         * Checks whether the string matches the value of a StudentEvent.
         */
        fun isValidEvent(value: String): Boolean {
            return StudentEvent.entries.any { it.value == value }
        }
    }
}
