/*
 * Shows a tooltip from a coroutine, with mode choosing the mutation priority: 0 and 1 use Default,
 * and every other value uses UserInput. Under the tooltip's mutex, a UserInput show can cancel a
 * running Default one.
 */
package app.notices.content

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class StateDelayCoroutine(
        val tooltipState: TooltipState,
        val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                tooltipState.show(MutatePriority.Default)
            }
            1 -> {
                tooltipState.show(MutatePriority.Default)
            }
            else -> {
                tooltipState.show(MutatePriority.UserInput)
            }
        }
    }
}
