/*
 * Lists the event keys a student message can carry, each mapped to the exact string sent on the
 * wire.
 */
package com.samsung.android.talrivel.core.network.websocket.model

enum class StudentEvent(val value: String) {
    SCREEN_SHARE("SCREEN_SHARE"),
    HAND_RAISE("HAND_RAISE"),
    DISCONNECT("DISCONNECT"),
    BATTERY("BATTERY"),
    NETWORK("NETWORK"),
    FULL_NAME("FULL_NAME"),
    RUNNING_APPS("RUNNING_APPS"),
    FOCUS("FOCUS"),
    LOCK("LOCK"),
    USER_STATE("USER_STATE"),
    CLASS_STATE("CLASS_STATE");

    companion object {
        /**
         * Matching is exact and case-sensitive; an unknown string yields null, and isValidEvent
         * below applies the same test as a Boolean.
         */
        fun fromValue(value: String): StudentEvent? {
            return entries.find { it.value == value }
        }

        fun isValidEvent(value: String): Boolean {
            return entries.any { it.value == value }
        }
    }
}
