/*
 * Draws a fixed-height row holding a select button, a "major/minor" counter text and a toggle
 * button, all built from values given at construction. On invoke it skips when the int argument's
 * low two bits equal 2 and composer.B() is true. Otherwise it opens a row node step by step, fills
 * it, and closes it with composer.q(true). Each button passes 0.4F instead of 1.0F to G0.i_2.a
 * when its flag is false, and uses BorderLambdas.lambdaStart or lambdaEnd as its content.
 */
package app.classroom.ui;

import I9.Unit;

import W9.Function0;
import W9.Function2;

import app.theme.AppColorLocals;
import app.theme.AppColors;
import app.theme.AppTypography;
import app.theme.AppTypographyLocals;

import classroom.theme.DimensionTokens;

public final class SurfaceRow implements Function2 {
    public SurfaceRow(boolean selected, Function0 onSelect, int major, int minor, boolean enabled, Function0 onToggle) {
        this.onToggle = onToggle;
        this.enabledFlag = enabled;
        this.onSelect = onSelect;
        this.selected = selected;
        this.minor = minor;
        this.major = major;
    }

    @Override // W9.Function2
    public final Object invoke(Object composer, Object p2) {
        o0.p_2 composer2 = (o0.p_2) composer;
        if ((((Number) p2).intValue() & 3) == 2 && composer2.B()) {
            composer2.U();
        }
        else {
            float rowHeight = DimensionTokens.pagerRowHeight;

            C0.n_2 companion = C0.n_2.b;

            // Sets the height to pagerRowHeight and pads only the start, by pagerStartPadding.
            C0.q_2 rowModifier = O.e_2.B(O.J0_2.d(companion, rowHeight), DimensionTokens.pagerStartPadding, 0.0F, 2);

            O.d_2 top = O.k_2.a;

            // Children are spaced by pagerItemSpacing and aligned by C0.c_2.u.
            O.F0_2 rowPolicy = O.D0_2.a(O.k_2.h(DimensionTokens.pagerItemSpacing, C0.c_2.x), C0.c_2.u, composer2, 48);

            int keyHash = Long.hashCode(composer2.T);

            o0.n0_2 localMap = composer2.l();

            C0.q_2 materialized = C0.a_2.c(rowModifier, composer2);
            b1.h_2.a.getClass();

            b1.f_2 nodeFactory = b1.g_2.b;

            // composer.S chooses between creating the node from nodeFactory and calling n0(); the
            // q(true) at the end must pair with this open.
            composer2.d0();

            if (composer2.S) {

                composer2.k(nodeFactory);
            } else {

                composer2.n0();
            }

            // Measure policy, local map, key hash and modifier are set in the same order as the
            // other nodes built this way in this package.
            o0.q_2.C(b1.g_2.f, rowPolicy, composer2);
            o0.q_2.C(b1.g_2.e, localMap, composer2);
            o0.q_2.t(composer2, keyHash, b1.g_2.g);
            o0.q_2.y(composer2, b1.g_2.h);
            o0.q_2.C(b1.g_2.d, materialized, composer2);

            float iconSize = DimensionTokens.iconSize;

            C0.q_2 selectIconModifier = O.J0_2.k(companion, iconSize);

            boolean isSelected = this.selected;

            C0.q_2 selectModifier = G0.i_2.a(selectIconModifier, isSelected ? 1.0F : 0.4F);

            // The selected flag picks both the 1.0F or 0.4F value above and the last argument;
            // onSelect is passed as the button's callback.
            k0.V_2.d(1572864, selectModifier, null, this.onSelect, null, composer2, BorderLambdas.lambdaStart, isSelected);

            // Example: major 3 and minor 10 give the text "3/10".
            String s = this.major + "/" + this.minor;

            m1.M_2 textStyle = ((AppTypography) composer2.j(AppTypographyLocals.LocalAppTypography)).counterStyle;

            k0.B0_2.c(s, null, ((AppColors) composer2.j(AppColorLocals.LocalAppColors)).contentColor, 0L, null, null, 0L, null, new x1.k_2(3), 0L, 0, false, 0, 0, textStyle, composer2,
                    0, 0, 130042);

            C0.q_2 toggleIconModifier = O.J0_2.k(companion, iconSize);

            boolean isEnabled = this.enabledFlag;

            C0.q_2 toggleModifier = G0.i_2.a(toggleIconModifier, isEnabled ? 1.0F : 0.4F);

            // Mirrors the select button, using enabledFlag, onToggle and lambdaEnd.
            k0.V_2.d(1572864, toggleModifier, null, this.onToggle, null, composer2, BorderLambdas.lambdaEnd, isEnabled);

            composer2.q(true);
        }
        return Unit.INSTANCE;
    }

    public final int minor;
    public final int major;
    public final boolean enabledFlag;
    public final boolean selected;
    public final Function0 onToggle;
    public final Function0 onSelect;
}
