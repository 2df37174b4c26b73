/*
 * Wraps a Kotlin Function1 and a captured boolean as a no-argument function. When invoked, it
 * passes the negated boolean to onToggle and returns Unit.
 */
package app.notices.content;

import kotlin.Unit;

public final class ToggleLambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 onToggle;
    /**
     * Captured once and never updated, so every invoke sends the same value: a stored true always
     * sends false.
     */
    public final boolean value;

    public ToggleLambda(kotlin.jvm.functions.Function1 onToggle, boolean value, int mode) {
        this.mode = mode;
        this.onToggle = onToggle;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        boolean currentValue = this.value;
        kotlin.jvm.functions.Function1 onToggle = this.onToggle;
        switch (mode) {
            case 0:
                Boolean newValue = !currentValue;
                onToggle.invoke(newValue);
                break;
            default:
                newValue = !currentValue;
                onToggle.invoke(newValue);
                break;
        }
        return Unit.INSTANCE;
    }
}
