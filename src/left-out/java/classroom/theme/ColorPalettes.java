/*
 * Builds two fixed 17-entry color tables once, at class load. In gradients, each entry pairs a
 * two-color list with a matching two-position stop list; palette is a flat color list. Hex strings
 * go through parseColor, and J9.o.V0 turns each array into a list.
 */
package classroom.theme;

import J0.w_2;

import android.graphics.Color;

import java.util.List;

public abstract class ColorPalettes {
    /**
     * Index i here lines up with palette index i. For i from 0 to 14, the last gradient color
     * equals palette entry i, while entries 15 and 16 differ from their palette entries.
     */
    public static final List gradients;
    public static final List palette;

    static {
        // The size must match the seventeen assignments below, or an unassigned slot would stay
        // null inside the list.
        GradientSpec[] gradientSpecArr = new GradientSpec[17];
        // Entry 0 uses the constant J0.q_2.b for both colors, so it has no hex string to parse.
        gradientSpecArr[0] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b), new J0.q_2(J0.q_2.b)}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        // Several entries follow this pattern: the first color is J0.q_2.b called with a fraction
        // (here 0.5) and the same parsed color that ends the gradient, and the first stop sits at
        // 0.2 instead of 0.0.
        gradientSpecArr[1] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.5f, parseColor("#FFFF7E7E"))), new J0.q_2(parseColor("#FFFF7E7E"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        // This is the only entry whose stop list ends at 0.8 rather than 1.0.
        gradientSpecArr[2] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.5f, parseColor("#FFEC7760"))), new J0.q_2(parseColor("#FFEC7760"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(0.8f)}));
        // Entries like this one parse two separate hex strings instead of deriving the first color
        // from the second.
        gradientSpecArr[3] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FFFFBC9A")), new J0.q_2(parseColor("#FFE68756"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        gradientSpecArr[4] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.5f, parseColor("#FFFFD144"))), new J0.q_2(parseColor("#FFFFD144"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        gradientSpecArr[5] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.5f, parseColor("#FFACE532"))), new J0.q_2(parseColor("#FFACE532"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        gradientSpecArr[6] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.4f, parseColor("#FF4ABE6F"))), new J0.q_2(parseColor("#FF4ABE6F"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        gradientSpecArr[7] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FFFAC4FF")), new J0.q_2(parseColor("#FFF58BFE"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        gradientSpecArr[8] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FFFFBEE3")), new J0.q_2(parseColor("#FFF682C3"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        gradientSpecArr[9] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FFDFBCFE")), new J0.q_2(parseColor("#FFB078EB"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        gradientSpecArr[10] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.5f, parseColor("#FF9A86FF"))), new J0.q_2(parseColor("#FF9A86FF"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        gradientSpecArr[11] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.6f, parseColor("#FF58D8DB"))), new J0.q_2(parseColor("#FF58D8DB"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        gradientSpecArr[12] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FFA9E3DD")), new J0.q_2(parseColor("#FF1CB7A8"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        gradientSpecArr[13] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b(0.4f, parseColor("#FF6BC2E2"))), new J0.q_2(parseColor("#FF6BC2E2"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        gradientSpecArr[14] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FF93D2FF")), new J0.q_2(parseColor("#FF45A9F2"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        gradientSpecArr[15] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FFC6E9FE")), new J0.q_2(parseColor("#FF5692F4"))}), J9.o.V0(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}));
        gradientSpecArr[16] = new GradientSpec(J9.o.V0(new J0.q_2[]{new J0.q_2(parseColor("#FF7B787E")), new J0.q_2(parseColor("#FFC5C5C5"))}), J9.o.V0(new Float[]{Float.valueOf(0.2f), Float.valueOf(1.0f)}));
        gradients = J9.o.V0(gradientSpecArr);
        // Seventeen single colors in the same order as gradients; entry 0 is J0.q_2.b, as in
        // gradient 0.
        palette = J9.o.V0(new J0.q_2[]{new J0.q_2(J0.q_2.b), new J0.q_2(parseColor("#FFFF7E7E")), new J0.q_2(parseColor("#FFEC7760")), new J0.q_2(parseColor("#FFE68756")), new J0.q_2(parseColor("#FFFFD144")), new J0.q_2(parseColor("#FFACE532")), new J0.q_2(parseColor("#FF4ABE6F")), new J0.q_2(parseColor("#FFF58BFE")), new J0.q_2(parseColor("#FFF682C3")), new J0.q_2(parseColor("#FFB078EB")), new J0.q_2(parseColor("#FF9A86FF")), new J0.q_2(parseColor("#FF58D8DB")), new J0.q_2(parseColor("#FF1CB7A8")), new J0.q_2(parseColor("#FF6BC2E2")), new J0.q_2(parseColor("#FF45A9F2")), new J0.q_2(parseColor("#FFC6E9FE")), new J0.q_2(parseColor("#FF848487"))});
    }

    /**
     * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
     * otherwise, so a bad string in the tables above fails class initialization. The ARGB int it
     * returns is passed to w_2.c, and the lists wrap the long result.
     */
    public static long parseColor(String str) {
        return w_2.c(Color.parseColor(str));
    }
}
