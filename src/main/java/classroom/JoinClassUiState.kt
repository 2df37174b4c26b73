package classroom

import app.classroom.events.ConnectionState

/**
 * Join Class screen UI state
 */
data class JoinClassUiState(
    val code: String = "",
    val isLoading: Boolean = false,
    val errorType: ConnectionState? = null,
    val showDialog: Boolean = false,
    /** The error code the server gave for the last join, shown in the join dialog; null for none. */
    val dialogType: String? = null,
) {
    /** The flag that shows the join dialog, under the name the screen reads. */
    val showStrictLockAlert: Boolean get() = showDialog
}
