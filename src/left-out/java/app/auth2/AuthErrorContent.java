/*
 * A stateless two-argument function, reached through INSTANCE, that either calls composer2.U() or
 * passes three things to B0_2.c: the oobl_unable_to_connect string looked up with f_2.C, the
 * current color scheme's textColor and composer2. It returns Unit.a in both cases.
 */
package app.auth2;

import I9.Unit;

import W9.Function2;

import app.typography.ColorScheme;
import app.typography.ColorSchemeLocals;

import com.samsung.android.classcontrols.R;

import app.state2.f_2;

import k0.B0_2;

import o0.p_2;

public final class AuthErrorContent implements Function2 {
    public static final AuthErrorContent INSTANCE = new AuthErrorContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer2 = (p_2) obj;
        // The branch is picked from the low two bits of the flags. U() is called only when those
        // bits equal exactly 2 and composer2.B() is true. For example, flags 6 give 6 & 3 = 2,
        // while flags 7 give 3, which takes the B0_2.c branch.
        if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
            composer2.U();
        } else {
            B0_2.c(f_2.C(R.string.oobl_unable_to_connect, composer2), null, ((ColorScheme) composer2.j(ColorSchemeLocals.localColorScheme)).textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262138);
        }
        return Unit.a;
    }
}
