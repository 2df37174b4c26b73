/*
 * Supplies theme token groups for a themed context. Each field holds g_2.M applied to a
 * ThemeTokenSupplier bound to this object and one index from 0 to 13. Each getter reads its
 * field's getValue and casts the result to the type that index builds. Whether dark resources are
 * used is decided once, in the constructor, except in the supplier cases that recheck the context.
 */
package app.scroll;

import D3.g_2;

import I9.q_2;

import app.tokens.AlertDialogTokens;
import design.BadgeTokens;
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

import android.view.ContextThemeWrapper;

import app.timer.ui.ClassDetailsUiKt;

import theme.ThemeTokenProvider;

public final class ThemeTokens implements ThemeTokenProvider {
    public final ContextThemeWrapper context;
    /**
     * Computed once from the context; suppliers that read it see this value for the life of the
     * object.
     */
    public final boolean dark;
    /**
     * Field initializers run before the constructor body, so context and dark are still unset
     * while these suppliers are created; the suppliers read them only when invoked.
     */
    public final q_2 primary = g_2.M(new ThemeTokenSupplier(this, 0));
    public final q_2 secondary = g_2.M(new ThemeTokenSupplier(this, 9));
    public final q_2 tertiary = g_2.M(new ThemeTokenSupplier(this, 10));
    public final q_2 outline = g_2.M(new ThemeTokenSupplier(this, 11));
    public final q_2 scrim = g_2.M(new ThemeTokenSupplier(this, 12));
    public final q_2 error = g_2.M(new ThemeTokenSupplier(this, 13));
    public final q_2 chip = g_2.M(new ThemeTokenSupplier(this, 1));
    public final q_2 list = g_2.M(new ThemeTokenSupplier(this, 2));
    public final q_2 slider = g_2.M(new ThemeTokenSupplier(this, 3));
    public final q_2 badge = g_2.M(new ThemeTokenSupplier(this, 4));
    public final q_2 text = g_2.M(new ThemeTokenSupplier(this, 5));
    public final q_2 button = g_2.M(new ThemeTokenSupplier(this, 6));
    public final q_2 card = g_2.M(new ThemeTokenSupplier(this, 7));
    public final q_2 dialog = g_2.M(new ThemeTokenSupplier(this, 8));

    public ThemeTokens(ContextThemeWrapper context) {
        this.context = context;
        this.dark = ClassDetailsUiKt.isDarkTheme(context);
    }

    @Override
    public final PrimaryTokens getPrimary() {
        return (PrimaryTokens) this.primary.getValue();
    }

    @Override
    public final CheckboxTokens getOutline() {
        return (CheckboxTokens) this.outline.getValue();
    }

    @Override
    public final DividerTokens getChip() {
        return (DividerTokens) this.chip.getValue();
    }

    @Override
    public final SliderTokens getText() {
        return (SliderTokens) this.text.getValue();
    }

    @Override
    public final ErrorTokens getError() {
        return (ErrorTokens) this.error.getValue();
    }

    @Override
    public final SliderHandleTokens getSlider() {
        return (SliderHandleTokens) this.slider.getValue();
    }

    @Override
    public final BadgeTokens getBadge() {
        return (BadgeTokens) this.badge.getValue();
    }

    @Override
    public final SpinnerTokens getButton() {
        // The button field uses index 6, which builds SpinnerTokens.
        return (SpinnerTokens) this.button.getValue();
    }

    @Override
    public final CommonTokens getScrim() {
        return (CommonTokens) this.scrim.getValue();
    }

    @Override
    public final SwitchTokens getCard() {
        // The card field uses index 7, which builds SwitchTokens.
        return (SwitchTokens) this.card.getValue();
    }

    @Override
    public final AlertDialogTokens getSecondary() {
        return (AlertDialogTokens) this.secondary.getValue();
    }

    @Override
    public final ListTokens getSwitch() {
        // Reads the list field, index 2, which builds ListTokens; no field carries this getter's
        // name.
        return (ListTokens) this.list.getValue();
    }

    @Override
    public final TabTokens getDialog() {
        // The dialog field uses index 8, which builds TabTokens.
        return (TabTokens) this.dialog.getValue();
    }

    @Override
    public final ButtonTokens getTertiary() {
        return (ButtonTokens) this.tertiary.getValue();
    }
}
