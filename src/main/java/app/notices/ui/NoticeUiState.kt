package app.notices.ui

/** The notices screen: the list, or the search page with its query and whether it was submitted. */
data class NoticeUiState(
    val isOnSearchPage: Boolean = false,
    val loadState: NoticesActions = NoticesActions.LOADED,
    val searchQuery: String = "",
    val isSearchSubmitted: Boolean = false,
)
