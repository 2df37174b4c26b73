/*
 * Captures a ClassDetailUiState, an enabled flag, six Function0 callbacks, two W9.k_2 values and a
 * label. When invoked with a composer, it forwards all of them to h1.f_2.c together with
 * o0.q_2.F(1), then returns Unit.
 */
package app.classroom.ui;

import I9.Unit;

import app.classdetails.state.ClassDetailUiState;

import W9.Function0;
import W9.Function2;

public final class ContentWrapper implements Function2 {
    /**
     * Arguments are stored field by field, and invoke passes them on in the same order they arrive
     * here; flags is not stored.
     */
    public ContentWrapper(ClassDetailUiState uiState, boolean enabled, Function0 onDismiss, Function0 onConfirm, Function0 onCancel, W9.k_2 onValueChange, Function0 onClick, Function0 onLongClick, Function0 onDoubleClick, String str, W9.k_2 c, int flags) {
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onCancel = onCancel;
        this.onDoubleClick = onDoubleClick;
        this.label = str;
        this.onValueChange = onValueChange;
        this.state = uiState;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.content = c;
        this.enabled = enabled;
    }

    @Override // W9.Function2
    public final Object invoke(Object composer, Object p2) {
        // Despite its name, this local holds the label string, and the next local holds the
        // ClassDetailUiState.
        String uiState = this.label;

        ClassDetailUiState stringResource = this.state;

        W9.k_2 onValueChange = this.onValueChange;
        // The constant 1 passed through o0.q_2.F becomes the last argument of h1.f_2.c; the second
        // invoke argument is never read.
        int value = o0.q_2.F(1);

        boolean z7 = this.enabled;

        // The first invoke argument is cast to o0.p_2, so any other type throws ClassCastException
        // here.
        h1.f_2.c(stringResource, z7, this.onDismiss, this.onConfirm, this.onCancel, onValueChange, this.onClick, this.onLongClick, this.onDoubleClick, uiState, this.content, (o0.p_2) composer, value);
        return Unit.INSTANCE;
    }

    public final Function0 onConfirm;
    public final W9.k_2 onValueChange;
    public final Function0 onDoubleClick;
    public final Function0 onDismiss;
    public final Function0 onLongClick;
    public final Function0 onClick;
    public final String label;
    public final Function0 onCancel;
    public final ClassDetailUiState state;
    public final boolean enabled;
    public final W9.k_2 content;
}
