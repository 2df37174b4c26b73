/*
 * Lists event names, each holding the exact string it maps to, with companion lookups from that
 * string.
 */
package com.samsung.android.talrivel.core.network.websocket.model

enum class EventType(val value: String) {
    NOTIFY("NOTIFY"),
    STATE_UPDATE("STATE_UPDATE"),
    CLASS_ACTION("CLASS_ACTION"),
    GROUP_ACTION("GROUP_ACTION"),
    STUDENT_UPDATE("STUDENT_UPDATE"),
    REGISTER("REGISTER"),
    CLASS_POLICY_UPDATE("CLASS_POLICY_UPDATE"),
    ACK("ACK"),
    CONNECTED("CONNECTED"),
    ONLINE_PARTICIPANT_SYNC("ONLINE_PARTICIPANT_SYNC"),
    GET_STATE("GET_STATE"),
    GET_USER_STATE_RESPONSE("GET_USER_STATE_RESPONSE"),
    GET_CLASS_STATE_RESPONSE("GET_CLASS_STATE_RESPONSE");


    companion object {
        /**
         * The match is case-sensitive, so "ack" is rejected even though ACK exists.
         */
        fun isValidEvent(value: String): Boolean = entries.any { it.value == value }

        /**
         * Returns null for an unknown string instead of throwing as valueOf does, so callers must
         * handle the null.
         */
        fun fromValue(value: String): EventType? = EventType.entries.find { it.value == value }
    }
}
