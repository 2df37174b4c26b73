/*
 * Builds one group of theme tokens per index: each instance pairs a ThemeTokens owner with an
 * index, and invoke switches on that index. Each case resolves colors through
 * ClassDetailsUiKt.resolveThemeColor and drawables through DrawableLoader.load against the owner's
 * context, then wraps them in the matching token class. Many cases choose a dark or light resource
 * from the owner's dark flag, which is captured when the owner is built. Cases 3, 7, 9 and 12 call
 * isDarkTheme on the context instead. ThemeTokens creates one instance for each index from 0 to 13
 * and hands each to g_2.M.
 */
package app.scroll;

import J0.q_2;

import app.tokens.AlertDialogTokens;
import app.tokens.ButtonTokens;
import design.CheckboxTokens;
import app.tokens.CommonTokens;
import app.tokens.DividerTokens;
import design.ErrorTokens;
import app.tokens.ListTokens;
import design.PrimaryTokens;
import design.SliderHandleTokens;
import app.tokens.SliderTokens;
import app.tokens.SpinnerTokens;
import app.tokens.SwitchTokens;
import app.tokens.TabTokens;
import app.tokens.TokenDefaults;
import design.BadgeTokens;

import W9.a_2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ContextThemeWrapper;

import app.timer.ui.ClassDetailsUiKt;

import drawables.DrawableLoader;

public final class ThemeTokenSupplier implements a_2 {
    /**
     * Selects the branch in invoke; 0 to 12 have their own cases, and any other value, 13
     * included, falls to the default branch.
     */
    public final int index;
    /**
     * Owner whose context and dark flag the cases read when invoke runs; invoking before the
     * owner's constructor has finished would see a null context and a false dark flag.
     */
    public final ThemeTokens tokens;

    /**
     * Stores the pair only; no resources are resolved until invoke runs.
     */
    public ThemeTokenSupplier(ThemeTokens tokens, int i) {
        this.index = i;
        this.tokens = tokens;
    }

    // Builds the token group selected by index for the owning ThemeTokens.
    @Override
    public final Object invoke() {
        int index = this.index;
        ThemeTokens tokens = this.tokens;
        switch (index) {
            case 0: {
                // Each resource here is chosen from a pair by tokens.dark, and dark true takes the
                // first ID of every pair.
                boolean dark = tokens.dark;
                ContextThemeWrapper context = tokens.context;
                long color = ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131100815 : 2131100816);
                long color2 = ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131100822 : 2131100823);
                long color3 = ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131100820 : 2131100821);
                long color4 = ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131100818 : 2131100819);
                long color5 = ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131100991 : 2131100992);
                // The adapter receives the owner itself, not the colors resolved above.
                ScrollViewAdapter adapter = new ScrollViewAdapter(tokens);
                Drawable loaded = DrawableLoader.load(context, dark ? 2131231445 : 2131231446);
                // If the loaded drawable is an InsetDrawable, the drawable it wraps is used
                // instead, which drops the inset; a null wrapped drawable, or any other drawable
                // type, leaves the loaded drawable as it is.
                Drawable inner = loaded instanceof InsetDrawable ? ((InsetDrawable) loaded).getDrawable() : null;
                if (inner != null) {
                    loaded = inner;
                }
                return new PrimaryTokens(color, color2, color3, color4, color5, adapter, loaded);
            }
            case 1: {
                boolean dark = tokens.dark;
                ContextThemeWrapper context = tokens.context;
                return new DividerTokens(ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101055 : 2131101056), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101239 : 2131101240));
            }
            case 2: {
                boolean dark = tokens.dark;
                ContextThemeWrapper context = tokens.context;
                // The first color is passed through q_2.b with 0.6f before use, while the second
                // is used as resolved.
                return new ListTokens(q_2.b(0.6f, ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101122 : 2131101123)), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101145 : 2131101146));
            }
            case 3: {
                ContextThemeWrapper context = tokens.context;
                // Instead of reading the cached tokens.dark, this case asks isDarkTheme on the
                // context separately for each lookup.
                long color = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101085 : 2131101084);
                long color2 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101087 : 2131101086);
                // The null check below also covers a loader that returned null, so
                // SliderHandleTokens never receives a null handle from this branch.
                Drawable loaded = DrawableLoader.load(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131231505 : 2131231504);
                // A layer drawable is replaced by the default drawable.
                Drawable handle = loaded instanceof LayerDrawable ? null : loaded;
                if (handle == null) {
                    handle = TokenDefaults.transparentDrawable;
                }
                return new SliderHandleTokens(color, color2, handle);
            }
            case 4: {
                ContextThemeWrapper context = tokens.context;
                // Four fixed drawables with no dark or light choice; their position in the
                // constructor call decides which slot each one fills.
                return new BadgeTokens(DrawableLoader.load(context, 2131231346), DrawableLoader.load(context, 2131231343), DrawableLoader.load(context, 2131231347), DrawableLoader.load(context, 2131231344));
            }
            case 5: {
                boolean dark = tokens.dark;
                ContextThemeWrapper context = tokens.context;
                // Eleven colors, some fixed and some chosen by tokens.dark; resource 2131099906 is
                // resolved twice, for the third and sixth arguments, so those two slots get the
                // same resource.
                return new SliderTokens(ClassDetailsUiKt.resolveThemeColor(context, 2131101340), ClassDetailsUiKt.resolveThemeColor(context, 2131101339), ClassDetailsUiKt.resolveThemeColor(context, 2131099906), ClassDetailsUiKt.resolveThemeColor(context, 2131101180), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101182 : 2131101181), ClassDetailsUiKt.resolveThemeColor(context, 2131099906), ClassDetailsUiKt.resolveThemeColor(context, 2131099935), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101187 : 2131101188), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101189 : 2131101190), ClassDetailsUiKt.resolveThemeColor(context, 2131101186), ClassDetailsUiKt.resolveThemeColor(context, 2131101344));
            }
            case 6: {
                boolean dark = tokens.dark;
                ContextThemeWrapper context = tokens.context;
                // Two colors, each picked from its pair by tokens.dark.
                return new SpinnerTokens(ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101218 : 2131101219), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101212 : 2131101213));
            }
            case 7: {
                ContextThemeWrapper context = tokens.context;
                // Only the second color depends on the theme, through isDarkTheme; the other three
                // resources are fixed.
                return new SwitchTokens(ClassDetailsUiKt.resolveThemeColor(context, 2131101258), ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101255 : 2131101254), ClassDetailsUiKt.resolveThemeColor(context, 2131101248), ClassDetailsUiKt.resolveThemeColor(context, 2131101241));
            }
            case 8: {
                boolean dark = tokens.dark;
                ContextThemeWrapper context = tokens.context;
                // All nine colors are chosen by tokens.dark; the pair 2131101302/2131101301 fills
                // the third, fifth and seventh arguments.
                return new TabTokens(ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101311 : 2131101310), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101290 : 2131101289), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101302 : 2131101301), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101319 : 2131101318), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101302 : 2131101301), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101307 : 2131101306), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101302 : 2131101301), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101299 : 2131101298), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131101292 : 2131101291));
            }
            case 9: {
                ContextThemeWrapper context = tokens.context;
                // The locals are resolved in one order but passed in another: AlertDialogTokens
                // receives color3, color2, color, color4. Any renaming or reordering of the locals
                // must keep that mapping.
                long color = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131100927 : 2131100928);
                long color2 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131100923 : 2131100924);
                long color3 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131100941 : 2131100942);
                long color4 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131100933 : 2131100934);
                return new AlertDialogTokens(color3, color2, color, color4);
            }
            case 10: {
                boolean dark = tokens.dark;
                ContextThemeWrapper context = tokens.context;
                // Two colors, each picked from its pair by tokens.dark.
                return new ButtonTokens(ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131100891 : 2131100892), ClassDetailsUiKt.resolveThemeColor(context, dark ? 2131100898 : 2131100899));
            }
            case 11: {
                ContextThemeWrapper context = tokens.context;
                // Same pattern as the badge case: four fixed drawables, with no theme choice.
                return new CheckboxTokens(DrawableLoader.load(context, 2131231335), DrawableLoader.load(context, 2131231332), DrawableLoader.load(context, 2131231336), DrawableLoader.load(context, 2131231333));
            }
            case 12: {
                ContextThemeWrapper context = tokens.context;
                // The first color uses the same pair as the list color in case 2, but here
                // isDarkTheme makes the choice. CommonTokens receives color4 before color3, and
                // every other local keeps its position.
                long color = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101122 : 2131101123);
                long color2 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131100844 : 2131100845);
                long color3 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101141 : 2131101142);
                long color4 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101139 : 2131101140);
                long color5 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101126 : 2131101127);
                long color6 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101176 : 2131101177);
                long color7 = ClassDetailsUiKt.resolveThemeColor(context, ClassDetailsUiKt.isDarkTheme(context) ? 2131101124 : 2131101125);
                return new CommonTokens(color, color2, color4, color3, color5, color6, color7);
            }
            default: {
                ContextThemeWrapper context = tokens.context;
                // Reached for index 13 and for any index outside 0 to 12; the drawable is
                // unwrapped from an InsetDrawable the same way as in case 0.
                Drawable loaded = DrawableLoader.load(context, 2131231365);
                Drawable inner = loaded instanceof InsetDrawable ? ((InsetDrawable) loaded).getDrawable() : null;
                if (inner != null) {
                    loaded = inner;
                }
                return new ErrorTokens(loaded);
            }
        }
    }
}
