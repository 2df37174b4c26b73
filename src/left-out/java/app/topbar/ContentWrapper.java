/*
 * Adapts a stored Function0 into a two-argument callback whose output depends on kind. Kind 0
 * hands the function to ControlButton.showContent. Any other kind hands it to H_2.k, together with
 * a full-width modifier and PlaceholderLambdas.INSTANCE. In both branches the first argument must
 * be a p_2 and the second a Number, or the casts throw.
 */
package app.topbar;

import app.placeholders.PlaceholderLambdas;
import app.ui.controls.ControlButton;

import C0.q_2;

import I9.Unit;

import O.J0_2;

import W9.Function0;
import W9.Function2;

import ca.H_2;

import o0.p_2;

import w0.c_2;

public final class ContentWrapper implements Function2 {

    public final int kind;
    public final Function0 content;

    public ContentWrapper(int kind, Function0 content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                // Example: a second argument of 6 gives 6 & 3 = 2, so the body is skipped through
                // U() when B() is also true. A value of 7 gives 3, so the body always runs.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.U();
                } else {
                    ControlButton.showContent(this.content, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                p_2 composer2 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.U();
                } else {
                    q_2 modifier = J0_2.c(C0.n_2.b, 1.0F);
                    c_2 lambda = PlaceholderLambdas.INSTANCE;
                    H_2.k(this.content, modifier, false, null, null, null, null, lambda, composer2, 100663344, 252);
                }
                return Unit.INSTANCE;
        }
    }
}
