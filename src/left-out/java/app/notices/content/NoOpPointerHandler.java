/*
 * Provides a pointer-input handler whose invoke returns Unit straight away, without touching the
 * scope or suspending.
 */
package app.notices.content;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Pointer input handler that ignores all events.
public final class NoOpPointerHandler implements PointerInputEventHandler {
    /**
     * The handler keeps no state, so one static instance can be shared wherever it is needed.
     */
    public static final NoOpPointerHandler instance = new NoOpPointerHandler();

    @Override
    public final Object invoke(PointerInputScope receiver, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
