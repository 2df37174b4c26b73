/*
 * Creates a light and a dark ColorScheme once, each from eight constants converted by w_2.d (long)
 * or w_2.c (int). Both schemes share their first value, and the dark scheme reuses the light
 * scheme's fifth value as its second and the light scheme's second value as its sixth.
 */
package classroom.theme;

import J0.w_2;

import app.typography.ColorScheme;
import app.typography.ColorSchemeLocals;

import o0.Y0_2;

public abstract class ColorSchemes {
    public static final ColorScheme darkColorScheme;
    public static final ColorScheme lightColorScheme;

    static {
        Y0_2 localColorScheme = ColorSchemeLocals.LocalColorScheme;
        lightColorScheme = new ColorScheme(w_2.d(4281891583L), w_2.d(4278255874L), w_2.d(4286874759L), w_2.d(4281230804L), w_2.d(4294769919L), w_2.d(4294046195L), w_2.c(436207616), w_2.d(4284703592L));
        darkColorScheme = new ColorScheme(w_2.d(4281891583L), w_2.d(4294769919L), w_2.d(4288914343L), w_2.d(4283928575L), w_2.d(4279703322L), w_2.d(4278255874L), w_2.c(855638016), w_2.d(4288914343L));
    }
}
