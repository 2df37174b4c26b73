/*
 * Feeds every value a flow emits into a SendChannel, here a BatteryStateHolder. emit hands the
 * value to the channel's send and passes a suspension back to the caller unchanged, otherwise it
 * reports Unit.
 */
package app.flow2;

import app.channels.BatteryStateHolder;
import app.channels.SendChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelCollector implements FlowCollector {
    public final SendChannel channel;

    public ChannelCollector(BatteryStateHolder channel) {
        this.channel = channel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object objSend = this.channel.send(continuation, obj);
        // If send suspends, the marker goes back up so the collecting coroutine suspends as well;
        // any other result from send becomes Unit.
        return objSend == CoroutineSingletons.COROUTINE_SUSPENDED ? objSend : Unit.INSTANCE;
    }
}
