/*
 * Draws one of four fixed pieces of UI, chosen by the variant number given at construction; the
 * four shared instances ZERO to THREE are created when the class loads. On invoke it skips drawing
 * and calls composer.U() when the int argument's low two bits equal 2 and composer.B() is true.
 * Variant 0 emits U8.W_2.a over the theme background, nesting ComposableLambdas.lambdaC and
 * lambdaE. Variant 1 emits a full-width CommonHelper.Row padded with the toolbar tokens, and
 * variants 2 and 3 each emit an icon tinted with the theme content color.
 */
package app.classroom.ui;

import I9.Unit;

import W9.Function2;

import app.shared.ui.CommonHelper;
import app.theme.AppColorLocals;
import app.theme.AppColors;

import classroom.theme.DimensionTokens;

public final class PlaceholderContent implements Function2 {
    public static final PlaceholderContent ZERO;
    public static final PlaceholderContent ONE;
    public static final PlaceholderContent TWO;
    public static final PlaceholderContent THREE;
    public PlaceholderContent(int cl) {
        this.variant = cl;
    }

    @Override // W9.Function2
    public final Object invoke(Object composer, Object p2) {
        o0.p_2 composer2 = (o0.p_2) composer;
        // Example: p2 = 6 gives 6 & 3 = 2, so drawing is skipped if B() is true; p2 = 7 gives 3
        // and always draws.
        if ((((Number) p2).intValue() & 3) == 2 && composer2.B()) {
            composer2.U();
        }
        else {
            switch (this.variant) {
                case 0:
                    U8.W_2.a(I.q_2.d(O.J0_2.c, ((AppColors) composer2.j(AppColorLocals.LocalAppColors)).background, J0.w_2.b), ComposableLambdas.lambdaC, null, null, null, null, 0, 0L, null, ComposableLambdas.lambdaE, composer2, 48);
                    break;
                case 1:
                    // Fills the full width (1.0F) and pads only with toolbarStartPadding and
                    // toolbarEndPadding; the other two padding arguments are zero.
                    C0.q_2 modifier = O.e_2.D(O.J0_2.c(C0.n_2.b, 1.0F), DimensionTokens.toolbarStartPadding, 0.0F, DimensionTokens.toolbarEndPadding, 0.0F, 10);

                    CommonHelper.Row(ComposableLambdas.lambdaA, modifier, ComposableLambdas.lambdaB, null, null, null, 0.0F, composer2, 390, 120);
                    break;
                case 2: {
                    N0.c_2 painter = h1.d_2.l(2131231111, composer2);
                    String description = h1.f_2.C(2131952023, composer2);
                    long tint = ((AppColors) composer2.j(AppColorLocals.LocalAppColors)).contentColor;
                    k0.A_2.b(painter, description, O.J0_2.k(C0.n_2.b, DimensionTokens.iconSize), tint, composer2, 8, 0);
                    break;
                }
                // Any variant other than 0, 1 or 2 lands here, which among the shared instances
                // means only THREE; it differs from case 2 only in its drawable and string
                // resource.
                default: {
                    N0.c_2 painter = h1.d_2.l(2131231108, composer2);
                    String description = h1.f_2.C(2131951992, composer2);
                    long tint = ((AppColors) composer2.j(AppColorLocals.LocalAppColors)).contentColor;
                    k0.A_2.b(painter, description, O.J0_2.k(C0.n_2.b, DimensionTokens.iconSize), tint, composer2, 8, 0);
                }
            }
        }
        return Unit.INSTANCE;
    }

    static {
        ZERO = new PlaceholderContent(0);

        ONE = new PlaceholderContent(1);

        TWO = new PlaceholderContent(2);

        THREE = new PlaceholderContent(3);
    }

    public final int variant;
}
