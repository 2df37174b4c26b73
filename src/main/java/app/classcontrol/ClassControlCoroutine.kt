/*
 * Runs one of two coroutine bodies chosen by mode. Mode 0 launches the view model's login-state
 * check on its own scope on the IO dispatcher. Any other mode consumes a pending class id and
 * participation code held on the activity: it marks that class active, navigates to its detail
 * screen and clears both values so the navigation happens once.
 */
package app.classcontrol

import androidx.lifecycle.viewModelScope
import logging.AppLogger as Logs
import com.samsung.android.classcontrols.app.ClassControlActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClassControlCoroutine(
    private val activity: ClassControlActivity,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val viewModel = activity.viewModel
                // The check runs on viewModelScope, so invoke returns without waiting for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.checkLoginState() }
            }
            else -> {
                // Navigate to the class detail requested by the boot intent, then clear the request
                val classId = activity.classId
                val participationCode = activity.participationCode
                // Both values must be non-empty. If either is missing nothing is cleared, and the
                // values stay available for a later call.
                if (!classId.isNullOrEmpty() && !participationCode.isNullOrEmpty()) {
                    Logs.logger.debug("Navigating to class detail from boot intent: classId=$classId, participationCode=$participationCode")
                    activity.viewModel.setActiveClassId(classId)
                    activity.navigator.navigateToClassDetail(classId, participationCode)
                    // Clearing after navigating stops a repeat call from opening the same detail
                    // screen again.
                    activity.classId = null
                    activity.participationCode = null
                }
            }
        }
    }
}
