package classroom

import app.classroom.events.ConnectionState

/**
 * Join Class screen UI state
 */
data class JoinClassUiState(
    val code: String = "",
    val isLoading: Boolean = false,
    val errorType: ConnectionState? = null,
    val showDialog: Boolean = false
)
