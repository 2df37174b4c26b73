/*
 * Wraps an upstream flow so that each collection passes its values through a
 * NoticeMappingCollector. The collector's case number is chosen from this flow's kind.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// --- Flow Transformation Vectors ---

/** Collects [upstream] through the transformation selected by [kind]. */
class NoticeMappingFlow(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kinds 0 to 2 keep the same number.
            0 -> upstream.collect(NoticeMappingCollector(collector, 0))
            1 -> upstream.collect(NoticeMappingCollector(collector, 1))
            2 -> upstream.collect(NoticeMappingCollector(collector, 2))
            // Kind 3 uses collector case 7, which emits ScreenShareUiState.isReconnecting.
            3 -> upstream.collect(NoticeMappingCollector(collector, 7))
            // Kind 4 uses case 9, which drops any value that is not a ConnectedEvent.
            4 -> upstream.collect(NoticeMappingCollector(collector, 9))
            else -> upstream.collect(NoticeMappingCollector(collector, 10))
        }
    }
}
