package app.notices.ui

/** Load state of the notices list, read as [NoticeUiState.loadState]: whether a refresh from the server runs. */
enum class NoticesActions { LOADING, LOADED }
