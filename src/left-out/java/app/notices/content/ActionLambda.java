/*
 * Captures a notice model, w0.c_2 content, C0.q_2 modifier, M.k_2 source and the caller's changed
 * bits. On invoke it passes them, with the composer argument, to NoticeUtils.NoticeCard and then
 * returns I9.B_2.a.
 */
package app.notices.content;

import app.notice.NoticeUtils;
import app.notice.model.NoticeModel;

public final class ActionLambda implements W9.n_2 {

    public final int flags;
    public final NoticeModel model;
    public final w0.c_2 content;
    public final C0.q_2 modifier;
    public final M.k_2 source;
    public final int changed;

    public ActionLambda(NoticeModel model, w0.c_2 content, C0.q_2 modifier, M.k_2 source, int changed, int flags) {
        this.flags = flags;
        this.model = model;
        this.content = content;
        this.modifier = modifier;
        this.source = source;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Both branches make the same call, so the value of flags does not change what is drawn.
        switch (this.flags) {
            case 0: {
                o0.p_2 currentComposer = (o0.p_2) composer;
                // The low bit is set on the captured changed value before it goes through
                // o0.q_2.F; the second invoke argument is not read.
                int updated = o0.q_2.F(this.changed | 1);
                NoticeUtils.NoticeCard(this.model, this.content, this.modifier, this.source, currentComposer, updated);
                break;
            }
            default: {
                o0.p_2 currentComposer = (o0.p_2) composer;
                int updated = o0.q_2.F(this.changed | 1);
                NoticeUtils.NoticeCard(this.model, this.content, this.modifier, this.source, currentComposer, updated);
                break;
            }
        }
        return I9.B_2.a;
    }
}
