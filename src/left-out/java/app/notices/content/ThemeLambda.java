/*
 * Replays one of two row composables from captured arguments, chosen by flags. Flags 0, from the
 * first constructor, calls SmpHelper.ListRow with three W9.o slots, a RowSpec and w0.c_2 content.
 * Flags 1, from the second constructor, calls SmpHelper.ToggleRow with two J0.r_2 values, an
 * l1.a_2, a ToggleSpec and an M.k_2. Both pass the shared action, modifier and override, and set
 * the low bit of changed before o0.q_2.F.
 */
package app.notices.content;

import app.room.invalidation.SmpHelper;
import app.ui.layout.RowSpec;
import app.ui.toggle.ToggleSpec;

public final class ThemeLambda implements W9.n_2 {

    public final int flags;
    public final C0.q_2 modifier;
    public final W9.a_2 action;
    /**
     * primary, secondary, tertiary, style and content are typed Object because their types differ
     * between the two constructors. invoke casts them back by flags, so a mismatch throws
     * ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object style;
    public final boolean override;
    public final Object content;
    public final int changed;

    public ThemeLambda(C0.q_2 modifier, W9.a_2 action, W9.o primary, W9.o secondary, W9.o tertiary, RowSpec style,
            boolean override, w0.c_2 content, int changed) {
        this.flags = 0;
        this.modifier = modifier;
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.style = style;
        this.override = override;
        this.content = content;
        this.changed = changed;
    }

    /**
     * The parameter order differs from the first constructor: the colors and state come first and
     * the modifier comes after the ToggleSpec, so read argument positions for each constructor
     * separately.
     */
    public ThemeLambda(J0.r_2 primary, J0.r_2 secondary, l1.a_2 tertiary, W9.a_2 action, ToggleSpec style,
            C0.q_2 modifier, boolean override, M.k_2 content, int changed) {
        this.flags = 1;
        float elevation = ElevationTokens.elevation;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.action = action;
        this.style = style;
        this.modifier = modifier;
        this.override = override;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Each branch returns I9.B_2.a directly, and both cast the composer argument the same way.
        switch (this.flags) {
            case 0: {
                W9.o primarySlot = (W9.o) this.primary;
                W9.o secondarySlot = (W9.o) this.secondary;
                W9.o tertiarySlot = (W9.o) this.tertiary;
                RowSpec rowSpec = (RowSpec) this.style;
                w0.c_2 contentLambda = (w0.c_2) this.content;
                o0.p_2 currentComposer = (o0.p_2) composer;
                int updated = o0.q_2.F(this.changed | 1);
                SmpHelper.ListRow(this.modifier, this.action, primarySlot, secondarySlot, tertiarySlot, rowSpec,
                        this.override, contentLambda, currentComposer, updated);
                return I9.B_2.a;
            }
            default: {
                J0.r_2 primaryBrush = (J0.r_2) this.primary;
                J0.r_2 secondaryBrush = (J0.r_2) this.secondary;
                l1.a_2 state = (l1.a_2) this.tertiary;
                ToggleSpec toggleSpec = (ToggleSpec) this.style;
                float elevation = ElevationTokens.elevation;
                M.k_2 source = (M.k_2) this.content;
                o0.p_2 currentComposer = (o0.p_2) composer;
                int updated = o0.q_2.F(this.changed | 1);
                SmpHelper.ToggleRow(primaryBrush, secondaryBrush, state, this.action, toggleSpec, this.modifier,
                        this.override, source, currentComposer, updated);
                return I9.B_2.a;
            }
        }
    }
}
