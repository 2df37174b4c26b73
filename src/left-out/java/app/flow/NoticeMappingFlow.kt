package app.flow

import kotlin.jvm.internal.y_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import screenshare.ui.SessionFlowCollector

// --- Flow Transformation Vectors ---

/** Collects [upstream] through the transformation selected by [kind]. */
class NoticeMappingFlow(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The flow kind is not the collector kind. Flow kinds 3 and 4 select collector kinds 7 and
        // 9, and any unlisted kind uses collector kind 10, the non-null filter.
        when (kind) {
            0 -> upstream.collect(NoticeMappingCollector(collector, 0))
            1 -> upstream.collect(NoticeMappingCollector(collector, 1))
            2 -> upstream.collect(NoticeMappingCollector(collector, 2))
            3 -> upstream.collect(NoticeMappingCollector(collector, 7))
            4 -> upstream.collect(NoticeMappingCollector(collector, 9))
            5 -> {
                // The collector may end collection early by throwing an abort marked with this owner;
                // aborts with any other owner are passed on.
                val owner = Any()
                val ref = y_2()
                try {
                    upstream.collect(SessionFlowCollector(ref, collector, owner, 5))
                } catch (e: AbortFlowException) {
                    if (e.owner !== owner) {
                        throw e
                    }
                }
            }
            else -> upstream.collect(NoticeMappingCollector(collector, 10))
        }
    }
}
