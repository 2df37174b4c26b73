/*
 * A Flow that can produce a version of itself that runs under a given coroutine context, buffer
 * capacity and overflow policy.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface ChannelFlowFactory extends Flow {
    Flow withContext(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow);
}
