/*
 * Loads the app version into a state flow when the view model is created, and again on each retry.
 * loadVersion first sets the loading state, then replaces it with the version or with the error
 * flag. A call made while a load is still running starts a second coroutine, and whichever
 * finishes last sets the state.
 */
package app.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import settings.ContextAwareStore

/** The About screen's view model: the app version, or an error that [loadVersion] retries. */
@HiltViewModel
class LanguageNavigator @Inject constructor(
    private val settingsAboutRepository: ContextAwareStore,
) : ViewModel() {
    val uiState = MutableStateFlow(UiState(loading = true))

    init {
        loadVersion()
    }

    fun loadVersion() {
        uiState.value = UiState(loading = true)
        viewModelScope.launch {
            uiState.value = try {
                UiState(version = settingsAboutRepository.getAppVersion())
            } catch (e: Exception) {
                AppLogger.error(e, "Cannot read the app version")
                UiState(error = true)
            }
        }
    }
}
