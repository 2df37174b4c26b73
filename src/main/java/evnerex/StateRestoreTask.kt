package evnerex

import kotlinx.coroutines.delay

/**
 * Kinds 0 and 1 collect the token manager's expiry flows.
 * Kind 2 waits a minute and resyncs the devices when no class is active.
 */
class StateRestoreTask(private val kind: Int, private val viewModel: ActiveClassViewModel) {
    /**
     * Kinds 0 and 1 suspend in collect until their flow completes or the scope is cancelled. Any
     * other kind waits, then checks once.
     */
    suspend fun run() {
        when (kind) {
            0 -> viewModel.tokenManager.licenseExpiredFlow.collect(
                SessionExpiryCollector(viewModel, 0)
            )

            1 -> viewModel.tokenManager.sessionExpiredFlow.collect(
                SessionExpiryCollector(viewModel, 1)
            )

            else -> {
                // The check runs once, 60 seconds after start. An ID set or restored before then
                // skips the resync.
                delay(60_000)
                if (viewModel.activeClassId.value.isNullOrEmpty()) {
                    viewModel.coordinator.syncDevices(
                        false,
                        false,
                        "",
                        "",
                        false,
                        false
                    )
                }
            }
        }
    }
}
