package app.state

/** What the About section shows: a spinner while [loading], else the retry on [error], else [version]. */
data class UiState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val version: String = "",
)
