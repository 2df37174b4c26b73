/*
 * Holds two size constants and rememberContentColor. That method reads the ContentColor token,
 * derives a second color from it with J0.q_2.b(0.4F, ...), and applies both together with J0.q_2.g
 * to the k0.x_2 stored on the scheme read from composer.
 */
package app.notices.content;

import app.smp.util2.SmpUtils;
import app.tokens.ColorToken;

public abstract class ContentColors {
    public static final float iconSize = 24.f;
    public static final float iconPadding = 12.f;

    public static k0.x_2 rememberContentColor(o0.p_2 composer) {
        composer.a0(-212439860);
        long baseColor = J0.q_2.g;
        long userColor = SmpUtils.tokenColor(ColorToken.ContentColor, composer);
        long accentColor = J0.q_2.b(0.4F, userColor);
        k0.l_2 colorScheme = (k0.l_2) composer.j(k0.m_2.a);
        long localColor = ((J0.q_2) composer.j(k0.q_2.a)).a;

        // The default color set is cached on the scheme and created on first use.
        k0.x_2 cachedColors = colorScheme.X;
        long fallback;
        // Only the first call for a given scheme builds the set, from J0.q_2.f and localColor.
        // Later calls reuse colorScheme.X as stored, so a different localColor read afterwards
        // does not change it.
        k0.x_2 result = (cachedColors == null
                ? (colorScheme.X = new k0.x_2(fallback = J0.q_2.f, localColor, fallback, J0.q_2.b(n0.x_2.a, localColor)))
                : cachedColors).a(baseColor, userColor, baseColor, accentColor);
        composer.q(false);
        return result;
    }

}
