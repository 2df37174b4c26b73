/*
 * Keeps the notices screen's state in one MutableStateFlow and derives the search results by
 * combining the stored notice flow with that state, so any change to the query or the submitted
 * flag filters the list again. Creating the view model starts one refresh from the server, with
 * loadState set to LOADING before it and to LOADED after it. Submitting or reusing a recent search
 * saves it with the current time through the search store. Deleting and clearing are launched in
 * viewModelScope. The list itself is read back through the recentSearches StateFlow.
 */
package app.notices.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device2.NoticeParser
import app.notices.domain.NoticeStore
import app.notices.domain.SearchStore
import app.search.RecentSearch
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import com.samsung.android.talrivel.core.model.AllNoticeModel
import com.samsung.android.talrivel.core.model.NoticeModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notices.mapped

/** The notices screen: all the student's notices, their search and its recent searches. */
@HiltViewModel
class NoticesViewModel @Inject constructor(
    noticeStore: NoticeStore,
    private val recentSearchSaver: SearchStore,
    recentSearchSource: SearchStore,
    private val noticeRefresher: NoticeStore,
    private val recentSearchRepository: SearchStore,
    suggestionStore: NoticeStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Every setter below changes this state through update with copy, which retries atomically, so
     * concurrent changes to different fields are not lost.
     */
    val uiState = MutableStateFlow(NoticeUiState())
    val uiStateFlow: StateFlow<NoticeUiState> = uiState.asStateFlow()

    /** Opened from a classroom's "view more": the rows then name their classroom. */
    val hasClassroom = savedStateHandle.get<String>(NoticesActivity.EXTRA_CLASSROOM_ID) != null

    /** Newest first, from Room. */
    val notices: Flow<List<NoticeModel>> = noticeStore.notices

    /** At most five from the last 30 days, newest first. */
    val recentSearches: StateFlow<List<RecentSearch>> =
        recentSearchSource.recentSearches(System.currentTimeMillis()).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Teacher and classroom names of the notices, to search for. */
    val suggestions: Flow<List<String>> = suggestionStore.notices.mapped(6)

    /** The notices that contain the submitted query, in their title, text, teacher or classroom name. */
    val searchResults: Flow<List<NoticeModel>> = combine(notices, uiState) { list, state ->
        val query = state.searchQuery.trim()
        // Results stay empty until the query is submitted and is non-blank after trimming, so a
        // submitted query of only spaces gives an empty list. Matching ignores case and checks the
        // title, the teacher, the classroom name and the notice's whole text as flattened by
        // plainText.
        if (!state.isSearchSubmitted || query.isEmpty()) emptyList()
        else list.filter { notice ->
            listOf(notice.title, notice.teacherName, notice.classroomName ?: "", plainText(NoticeParser.parse(notice.content)))
                .any { it.contains(query, ignoreCase = true) }
        }
    }

    /**
     * The refresh runs once, when the view model is created. loadState reads LOADING for as long
     * as refresh() suspends.
     */
    init {
        viewModelScope.launch {
            setLoading(true)
            noticeRefresher.refresh()
            setLoading(false)
        }
    }

    fun updateSearchQuery(query: String) = uiState.update { it.copy(searchQuery = query) }

    /** Keeps [query] as a recent search, used now; a query already there is moved to the top. */
    fun submitSearch(query: String) {
        val now = System.currentTimeMillis()
        // The lookup matches the exact query text, case-sensitive. A known search is saved with
        // its own id and a new timestamp, and a new one is saved with id 0.
        val known = recentSearches.value.firstOrNull { it.query == query }
        save(if (known != null) RecentSearch.withTimestamp(known, now) else RecentSearch(0, query, now))
    }

    fun setSearchSubmitted(submitted: Boolean) = uiState.update { it.copy(isSearchSubmitted = submitted) }

    /** Opens or closes the search page, with an empty query. */
    fun setSearchMode(enabled: Boolean) = uiState.update { it.copy(isOnSearchPage = enabled, searchQuery = "", isSearchSubmitted = false) }

    fun setLoading(loading: Boolean) = uiState.update { it.copy(loadState = if (loading) NoticesActions.LOADING else NoticesActions.LOADED) }

    /** A tapped recent search is used again now and searched. */
    fun useRecentSearch(search: RecentSearch) {
        // The tapped search is looked up again by id in the current list, so if it has been
        // removed since it was drawn, the function returns without doing anything.
        val match = recentSearches.value.firstOrNull { it.id == search.id } ?: return
        save(RecentSearch.withTimestamp(match, System.currentTimeMillis()))
        // Unlike submitSearch, this also sets the query and the submitted flag, so searchResults
        // fills at once.
        uiState.update { it.copy(searchQuery = match.query, isSearchSubmitted = true) }
    }

    fun deleteRecentSearch(id: Long) {
        viewModelScope.launch { recentSearchRepository.delete(id) }
    }

    fun clearRecentSearches() {
        viewModelScope.launch { recentSearchRepository.clear() }
    }

    /**
     * The save is launched in viewModelScope and not awaited, so callers return before the store
     * has written it.
     */
    private fun save(search: RecentSearch) {
        viewModelScope.launch { recentSearchSaver.save(search) }
    }

    /**
     * Flattens a parsed node tree depth-first: each node's own text comes first, followed by its
     * children's text joined by single spaces. A null node gives an empty string.
     */
    private fun plainText(node: AllNoticeModel?): String =
        (node?.text ?: "") + (node?.content?.joinToString(" ") { plainText(it) } ?: "")
}
