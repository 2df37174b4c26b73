/*
 * Holds the arguments for TextFieldHelper.TextField and, when invoked with a composer, calls it
 * with them plus flags | 1 passed through o0.q_2.F. The second invoke argument is ignored.
 */
package app.classroom.ui;

import I9.Unit;

import W9.Function0;
import W9.Function2;

import app.textfield.TextFieldHelper;

public final class WrapperContent implements Function2 {
    public WrapperContent(String text, int maxLines, boolean enabled, boolean readOnly, boolean singleLine, Function0 content, C0.q_2 textStyle, int flags) {
        this.flags = flags;
        this.text = text;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.content = content;
        this.textStyle = textStyle;
    }

    @Override // W9.Function2
    public final Object invoke(Object composer, Object p2) {
        o0.p_2 composer2 = (o0.p_2) composer;

        // Example: flags 0 gives 1 and flags 6 gives 7, so the lowest bit is always set before
        // o0.q_2.F runs.
        int value = o0.q_2.F(this.flags | 1);

        // The first invoke argument is cast to o0.p_2, and the other arguments come from the
        // fields in constructor order.
        TextFieldHelper.TextField(text, maxLines, enabled, readOnly, this.singleLine, content, textStyle, composer2, value);
        return Unit.INSTANCE;
    }

    public final Function0 content;
    public final int maxLines;
    public final C0.q_2 textStyle;
    public final int flags;
    public final boolean singleLine;
    public final boolean readOnly;
    public final String text;
    public final boolean enabled;
}
