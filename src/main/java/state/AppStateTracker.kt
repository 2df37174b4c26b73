/*
 * Holds one shared foreground flag, false until onForeground is called; observers read the
 * read-only isInForeground view, which emits only when the value changes.
 */
package state

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the app's process is in the foreground, from the process lifecycle. */
@Singleton
class AppStateTracker @Inject constructor() {
    private val foreground = MutableStateFlow(false)
    val isInForeground: StateFlow<Boolean> = foreground.asStateFlow()

    fun onForeground() {
        foreground.value = true
    }

    fun onBackground() {
        foreground.value = false
    }
}
