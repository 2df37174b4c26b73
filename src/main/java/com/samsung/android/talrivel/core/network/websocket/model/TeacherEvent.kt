package com.samsung.android.talrivel.core.network.websocket.model

/**
 * Represents the types of teacher events.
 *
 * Each event type has a string value that can be used for serialization and deserialization.
 */
enum class TeacherEvent(val value: String) {
    /**
     * The class has ended.
     * variant: CLASS_END
     */
    CLASS_END("CLASS_END"),

    /**
     * A student's audio has been muted or unmuted.
     * variant: MUTE
     */
    MUTE("MUTE"),

    /**
     * A student has raised or lowered their hand.
     * variant: HAND_RAISE
     */
    HAND_RAISE("HAND_RAISE"),

    /**
     * A student has disconnected from the class.
     * variant: DISCONNECT
     */
    DISCONNECT("DISCONNECT"),

    /**
     * A student has automatically joined the classroom.
     * variant: AUTO_JOIN_CLASSROOM
     */
    AUTO_JOIN_CLASSROOM("AUTO_JOIN_CLASSROOM"),

    /**
     * A student's input has been locked or unlocked.
     * variant: LOCK
     */
    LOCK("LOCK"),

    /**
     * A student's screen is being shared/broadcasted with the classroom.
     * variant: SCREEN_SHARE
     */
    SCREEN_SHARE("SCREEN_SHARE"),

    /**
     * Permission for screen sharing has been allowed or denied.
     * variant: ALLOW_SCREEN_SHARE
     */
    ALLOW_SCREEN_SHARE("ALLOW_SCREEN_SHARE"),

    /**
     * A student's focus state has changed.
     * variant: FOCUS
     */
    FOCUS("FOCUS"),

    /**
     * The ID of the student whose screen is being shared.
     * variant: SCREEN_SHARER_ID
     */
    SCREEN_SHARER_ID("SCREEN_SHARER_ID"),

    /**
     * A student has connected to the class.
     * variant: CONNECT_STUDENT
     */
    CONNECT_STUDENT("CONNECT_STUDENT"),

    /**
     * A student has disconnected from the class.
     * variant: DISCONNECT_STUDENT
     */
    DISCONNECT_STUDENT("DISCONNECT_STUDENT"),

    /**
     * The duration of a class has been extended.
     * variant: CLASS_EXTEND
     */
    CLASS_EXTEND("CLASS_EXTEND"),

    /**
     * The notices have been updated.
     * variant: NOTICE_REFRESH
     */
    NOTICE_REFRESH("NOTICE_REFRESH"),

    /**
     * Signals a device to refresh its group membership
     * variant: GROUP_REFRESH
     */
    GROUP_REFRESH("GROUP_REFRESH"),

    /**
     * Signals a device to refresh the student list within its classroom
     * variant: STUDENT_REFRESH
     */
    STUDENT_REFRESH("STUDENT_REFRESH"),

    /**
     * Signals a device that it has been added to a new classroom
     * variant: CLASSROOM_ADDED
     */
    CLASSROOM_ADDED("CLASSROOM_ADDED"),

    /**
     * Signals a device that a student has been removed from the classroom
     * variant: STUDENT_REMOVED
     */
    STUDENT_REMOVED("STUDENT_REMOVED"),

    /**
     * Signals a device that the classroom has been updated
     * variant: CLASSROOM_REFRESH
     */
    CLASSROOM_REFRESH("CLASSROOM_REFRESH"),

    /**
     * Signals a device that the classroom has been deleted
     * variant: CLASSROOM_DELETED
     */
    CLASSROOM_DELETED("CLASSROOM_DELETED"),
    /**
     * The semicolon ends the entry list and is needed because a companion object follows. Lookups
     * go by value, not by entry name, so renaming an entry while keeping its string leaves the
     * wire format unchanged. Values must stay unique, because fromValue returns the first match.
     */
    ;

    /**
     * Both lookups scan the entries and compare strings exactly and case-sensitively, so
     * fromValue("MUTE") gives MUTE while "mute", " MUTE" or an empty string give null.
     * isValidEvent(v) always agrees with fromValue(v) != null.
     */
    companion object {
        /**
         * Converts a string value to its corresponding [TeacherEvent] enum value.
         *
         * @param value The string value to convert
         * @return The corresponding [TeacherEvent] enum value, or null if no match is found
         */
        fun fromValue(value: String): TeacherEvent? = entries.find { it.value == value }

        /**
         * Checks if a string value corresponds to a valid [TeacherEvent].
         *
         * @param value The string value to check
         * @return true if the value corresponds to a valid event, false otherwise
         */
        fun isValidEvent(value: String): Boolean = entries.any { it.value == value }
    }
}
