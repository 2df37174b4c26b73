/*
 * Channel flow operator that collects its upstream flow directly into the downstream collector
 * without changing any value. create rebuilds it over the same upstream with a new context,
 * capacity and overflow policy, and dropChannelOperators returns the bare upstream flow. collectTo
 * runs the upstream collect and passes a suspension back unchanged.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectingChannelFlow extends ChannelFlowOperator {
    // defaultsMask bits mark which of the following arguments take their default value
    public CollectingChannelFlow(Flow flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow, int defaultsMask) {
        // Example: defaultsMask 6 has bits 2 and 4 set, so the context becomes the empty context
        // and capacity becomes -3, while the given bufferOverflow is kept; with bit 8 set as well,
        // SUSPEND replaces it.
        super(flow, (defaultsMask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (defaultsMask & 4) != 0 ? -3 : capacity, (defaultsMask & 8) != 0 ? BufferOverflow.SUSPEND : bufferOverflow);
    }

    @Override
    public final ChannelFlow create(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        return new CollectingChannelFlow(this.flow, coroutineContext, capacity, bufferOverflow);
    }

    @Override
    public final Flow dropChannelOperators() {
        return this.flow;
    }

    @Override
    public final Object collectTo(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.flow.collect(flowCollector, continuation);
        // A suspension from collect is passed up unchanged; any completed result becomes Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }

    public CollectingChannelFlow(Flow flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        super(flow, coroutineContext, capacity, bufferOverflow);
    }
}
