/*
 * Captures the arguments of one of two composable calls and replays them when invoked with a
 * Composer. The constructor used fixes mode, and mode decides how first and second are cast back
 * and which call runs: SmpHelper.showToggle for mode 0, ScrollbarComponents.Scrollbar otherwise.
 * Each invoke returns Unit.
 */
package app.recoil;

import app.notices.content.ScrollbarColors;

import app.room.invalidation.SmpHelper;

import app.screenshare.coroutines.ComposeModifier;

import app.ui.ScrollbarComponents;

import base.Unit;

import graphics.LongProvider;

import runtime.Composer;
import runtime.ComposerKt;

public final class DualModeInvoker implements functions.Function2 {
    /**
     * Set only by the constructors: 0 for the LongProvider pair, 1 for the ScrollbarComponents and
     * ScrollbarColors pair.
     */
    public final int mode;
    /**
     * Typed as Object because its real type depends on mode; invoke casts it back, and the same
     * holds for second.
     */
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final ComposeModifier textStyle;
    public final boolean clipped;
    public final int flags;

    public DualModeInvoker(LongProvider longProvider, LongProvider longProvider2, boolean z, ComposeModifier composeModifier, boolean z2, int i) {
        this.mode = 0;
        this.first = longProvider;
        this.second = longProvider2;
        this.enabled = z;
        this.textStyle = composeModifier;
        this.clipped = z2;
        this.flags = i;
    }

    /**
     * Both booleans come before the modifier here, unlike the mode-0 constructor, but each value
     * still lands in the same field.
     */
    public DualModeInvoker(ScrollbarComponents scrollbarComponents, ScrollbarColors scrollbarColors, boolean z, boolean z2, ComposeModifier composeModifier, int i) {
        this.mode = 1;
        this.first = scrollbarComponents;
        this.second = scrollbarColors;
        this.enabled = z;
        this.clipped = z2;
        this.textStyle = composeModifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                LongProvider longProvider = (LongProvider) this.first;
                LongProvider longProvider2 = (LongProvider) this.second;
                // The first argument must be a Composer; the second is unboxed as an Integer and
                // otherwise ignored.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored flags get their lowest bit set before going through
                // updateChangedFlags, the same as in the other branch.
                SmpHelper.showToggle(longProvider, longProvider2, this.enabled, this.textStyle, this.clipped, composer, ComposerKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Any mode other than 0 lands here, so first and second must hold the scrollbar pair.
            default:
                ScrollbarComponents scrollbarComponents = (ScrollbarComponents) this.first;
                ScrollbarColors scrollbarColors = (ScrollbarColors) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                scrollbarComponents.Scrollbar(scrollbarColors, this.enabled, this.clipped, this.textStyle, composer2, ComposerKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
