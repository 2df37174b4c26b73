package landing.viewmodel

import app.landing.ActionDispatcher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsModel
import java.util.LinkedHashMap
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import landing.api.LandingRepository
import logging.AppLogger
import app.device2.Failure
import app.device2.Success
import classroom.LandingUiState
import user.GetCurrentUserUseCase
import app.classroom.events.WebSocketClient
import app.classroom.events.*
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Manages the state and user-driven actions for the classrooms tab of the landing screen. It retrieves the current user,
 * fetches the list of classrooms, applies any saved ordering preference, listens for WebSocket events,
 * and persists manual classroom reordering.
 */
@HiltViewModel
class ClassroomsViewModel @Inject constructor(
    private val api: ActionDispatcher,
    private val session: GetCurrentUserUseCase,
    private val landingRepository: LandingRepository,
    private val webSocketConnectionManager: WebSocketClient
) : ViewModel() {

    /**
     * Internal flag tracking whether there are classroom ordering changes that haven't been persisted to the server yet.
     * It is set to true when the user moves classrooms in the UI and reset to false when [persistOrder] runs.
     */
    private var pendingRefresh = false

    private val _uiState = MutableStateFlow(
        LandingUiState(
            classrooms = emptyList(),
            notices = emptyList(), classroomsLoading = false, classIconMap = emptyMap(),
            currentUser = null,
            isLoading = false,
            isRefreshing = false,
            classroomsError = null
        )
    )

    val stateFlow = _uiState.asStateFlow()

    init {
        // The user is stored before the first load starts.
        viewModelScope.launch {
            val user = session()
            _uiState.update { it.copy(currentUser = user) }
            loadClassrooms()
        }

        // This runs in its own coroutine so events are collected without waiting for the first
        // load.
        viewModelScope.launch {
            webSocketConnectionManager.events.collect { event ->
                when (event) {
                    is ClassroomAddedEvent, is ClassroomDeletedEvent, is ClassroomRefreshEvent, is StudentRemoved, is ClassEndEvent, is AutoJoinClassroomEvent -> {
                        // A roster update refetches and reapplies the saved order. On error, only
                        // the message is set and the loading flags stay as they are.
                        api.executeSafeRequest(
                            request = { landingRepository.fetchClassList() },
                            onSuccess = { classroomsPage ->
                                val updatedClassrooms = applySavedOrder(classroomsPage.content)
                                _uiState.update {
                                    it.copy(
                                        classrooms = updatedClassrooms,
                                        isLoading = false,
                                        isRefreshing = false
                                    )
                                }
                            },
                            onError = { error ->
                                _uiState.update { it.copy(classroomsError = error.message) }
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Commits any pending classroom order modifications when the ViewModel is cleared.
     */
    override fun onCleared() {
        persistOrder()
    }

    /**
     * Executes an asynchronous call to fetch the current teacher's classrooms from the backend.
     * It sets loading states, populates the classroom list, applies any saved layout preferences, and handles failures.
     */
    private suspend fun loadClassrooms() {
        // Any previous error is cleared so a retry does not show stale text.
        _uiState.update { it.copy(isLoading = true, classroomsLoading = true, classroomsError = null) }

        when (val response = (api.repository as LandingRepository).fetchClassList()) {
            is Success -> {
                val orderedClassrooms = applySavedOrder(response.data.content)
                _uiState.update {
                    it.copy(classrooms = orderedClassrooms, isLoading = false, classroomsLoading = false, isRefreshing = false)
                }
            }
            is Failure -> {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        classroomsLoading = false,
                        classroomsError = response.error.message ?: "Failed to fetch classrooms",
                        isRefreshing = false
                    )
                }
                AppLogger.log("Error fetching classrooms: ${response.error.message}")
            }
        }
    }

    /**
     * Retrieves the saved ordering preferences from the backend and sorts the provided list of classroom models accordingly.
     *
     * @param classrooms The raw, unsorted list of ClassroomsModel objects.
     * @return A sorted list of ClassroomsModel based on the user's saved preferences, or the given list when none are available.
     */
    private suspend fun applySavedOrder(classrooms: List<ClassroomsModel>): List<ClassroomsModel> {
        val orderMap = when (val preference = landingRepository.fetchOrderPreference()) {
            is Success -> preference.data
            is Failure -> {
                AppLogger.log("Failed to fetch order preference: ${preference.error.message}")
                // A failed preference lookup does not fail the load; it only skips reordering.
                null
            }
        }

        // A failed or empty preference returns the server order unchanged.
        if (orderMap.isNullOrEmpty()) return classrooms

        // Sorting runs off the calling thread on the Default dispatcher.
        return withContext(Dispatchers.Default) {
            classrooms.sortedWith(compareBy {
                // Classrooms missing from the saved order sort last, and the stable sort keeps
                // their server order. For example, with {"7":1,"3":2}, ids [3,9,7] become [7,3,9].
                orderMap[it.id.toString()] ?: Int.MAX_VALUE
            })
        }
    }

    /**
     * Persists the user's custom classroom ordering to the backend server if there are any pending reorder changes.
     * Maps each classroom ID to its one-based position in the current list and submits the map asynchronously.
     */
    fun persistOrder() {
        if (!pendingRefresh) return

        // The flag is cleared before the save starts, so repeated calls send nothing until the
        // next move.
        pendingRefresh = false

        val currentClassrooms = _uiState.value.classrooms

        // Positions are one-based and the LinkedHashMap keeps list order, so [A,B,C] maps to
        // {A:1,B:2,C:3}.
        val orderMap = currentClassrooms
            .mapIndexed { index, c -> c.id to index + 1 }
            .toMap(LinkedHashMap())

        // Its own scope: when onCleared calls this, viewModelScope is already cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            api.executeRequest { landingRepository.updateOrderPreference(orderMap) }
        }
    }

    // Marks the state as refreshing and fetches the classrooms again
    fun reload() {
        // The refresh indicator is set before launching; loadClassrooms clears it on both success
        // and failure.
        _uiState.update { currentState ->
            currentState.copy(
                isRefreshing = true
            )
        }

        viewModelScope.launch {
            loadClassrooms()
        }
    }


    /**
     * Local reorder
     * Moves a classroom at the specified source index to the target index in the UI list and marks the class order as pending persistence.
     *
     * @param fromIndex The starting index position of the item.
     * @param toIndex The target index position where the item is dropped.
     */
    suspend fun moveClassroom(fromIndex: Int, toIndex: Int) {
        // The move works on a copy, so the list in the current state is never mutated.
        val list = _uiState.value.classrooms

        // Ignore indices outside the current list
        if (fromIndex < 0 || fromIndex >= list.size || toIndex < 0 || toIndex >= list.size) return

        val updated = withContext(Dispatchers.Default) {
            LinkedList(list).apply {
                // toIndex applies to the list after removal. For example, moving 0 to 2 in
                // [A,B,C,D] gives [B,C,A,D].
                add(toIndex, removeAt(fromIndex))
            }
        }
        _uiState.update { it.copy(classrooms = updated) }
        // The flag is set after the state update, so persistOrder reads the moved list.
        pendingRefresh = true
    }
}
