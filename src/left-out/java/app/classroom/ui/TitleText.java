/*
 * Draws an icon from the drawable resource resId, tinted with tint and described by one fixed
 * string resource. Variant 0 sizes it to titleIconSize through O.J0_2.k, while any other variant
 * passes null for the modifier and 4 instead of 0 as the last argument. Both variants skip drawing
 * when the int argument's low two bits equal 2 and composer.B() is true.
 */
package app.classroom.ui;

import I9.Unit;

import W9.Function2;

import classroom.theme.DimensionTokens;

public final class TitleText implements Function2 {
    public TitleText(long tint, int resId, int c) {
        this.variant = c;
        this.resId = resId;
        this.tint = tint;
    }

    @Override // W9.Function2
    public final Object invoke(Object composer, Object p2) {
        switch (this.variant) {
            case 0: {
                o0.p_2 composer2 = (o0.p_2) composer;
                if ((((Number) p2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.U();
                } else {

                    k0.A_2.b(h1.d_2.l(this.resId, composer2), h1.f_2.C(2131951715, composer2), O.J0_2.k(C0.n_2.b, DimensionTokens.titleIconSize), this.tint, composer2, 8, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                o0.p_2 composer2 = (o0.p_2) composer;
                if ((((Number) p2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.U();
                } else {

                    N0.c_2 painter = h1.d_2.l(this.resId, composer2);

                    // Despite its name, this holds the same fixed string used in case 0.
                    String resolvedCategory = h1.f_2.C(2131951715, composer2);

                    k0.A_2.b(painter, resolvedCategory, null, this.tint, composer2, 8, 4);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public final long tint;
    public final int variant;
    public final int resId;
}
