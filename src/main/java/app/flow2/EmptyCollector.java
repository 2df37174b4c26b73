/*
 * A shared collector that drops every value and returns Unit at once without suspending, so
 * collecting into it runs a flow only for its side effects.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyCollector implements FlowCollector {
    public static final EmptyCollector instance = new EmptyCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
