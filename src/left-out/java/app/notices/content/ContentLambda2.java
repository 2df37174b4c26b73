/*
 * Replays one of two composable calls from captured arguments. With flags 0 it sends a
 * NoticeModel, a C0.q_2, an M.k_2 and a boolean to NoticeUtils.NoticeRow; with flags 1 it sends a
 * SettingsItemModel, an ItemStyle, a boolean and a w0.c_2 to SettingsItemKt.SettingsItem.
 */
package app.notices.content;

import app.notice.NoticeUtils;
import app.notice.model.NoticeModel;
import app.settings.SettingsItemKt;
import app.settings.SettingsItemModel;
import app.style.ItemStyle;

public final class ContentLambda2 implements W9.n_2 {

    public final int flags;
    /**
     * model, style and slot are typed Object so both constructors can share them; the casts in
     * invoke rely on flags matching the constructor used.
     */
    public final Object model;
    public final Object style;
    public final Object slot;
    public final boolean override;

    public ContentLambda2(NoticeModel model, C0.q_2 style, M.k_2 slot, boolean override, int changed) {
        this.flags = 0;
        this.model = model;
        this.style = style;
        this.slot = slot;
        this.override = override;
    }

    public ContentLambda2(SettingsItemModel model, ItemStyle style, boolean override, w0.c_2 slot, int changed) {
        this.flags = 1;
        this.model = model;
        this.style = style;
        this.override = override;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.flags) {
            case 0: {
                o0.p_2 currentComposer = (o0.p_2) composer;
                // A fixed 385 goes through o0.q_2.F here, and 3073 in the other branch, because
                // neither constructor keeps its changed argument.
                int updated = o0.q_2.F(385);
                NoticeUtils.NoticeRow((NoticeModel) this.model, (C0.q_2) this.style, (M.k_2) this.slot, this.override,
                        currentComposer, updated);
                break;
            }
            default: {
                o0.p_2 currentComposer = (o0.p_2) composer;
                int updated = o0.q_2.F(3073);
                SettingsItemKt.SettingsItem((SettingsItemModel) this.model, (ItemStyle) this.style, this.override,
                        (w0.c_2) this.slot, currentComposer, updated);
                break;
            }
        }
        return I9.B_2.a;
    }
}
