/*
 * Channel flow operator whose collection is driven by a suspending three-argument producer
 * function. create rebuilds it with the same producer and upstream under a new context, capacity
 * and overflow policy. collectTo runs a ProduceCollectBlock, built from this operator and the
 * collector, through CoroutineBuilders.coroutineScope, and passes a suspension back to its caller.
 */
package app.flow2;

import app.coroutines.CoroutineBuilders;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProduceChannelFlow extends ChannelFlowOperator {
    public final SuspendLambda producer;

    public ProduceChannelFlow(Function3 function3, Flow flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        super(flow, coroutineContext, capacity, bufferOverflow);
        // The function is cast to SuspendLambda, so any other Function3 implementation throws
        // ClassCastException here.
        this.producer = (SuspendLambda) function3;
    }

    @Override
    public final ChannelFlow create(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        // The cast back to Function3 lets the same producer instance be reused in the new
        // operator.
        return new ProduceChannelFlow((Function3) this.producer, this.flow, coroutineContext, capacity, bufferOverflow);
    }

    @Override
    public final Object collectTo(FlowCollector flowCollector, Continuation continuation) {
        Object objCoroutineScope = CoroutineBuilders.coroutineScope(new ProduceCollectBlock(this, flowCollector, null), continuation);
        return objCoroutineScope == CoroutineSingletons.COROUTINE_SUSPENDED ? objCoroutineScope : Unit.INSTANCE;
    }
}
