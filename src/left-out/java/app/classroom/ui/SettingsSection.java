/*
 * Lays out a settings column: a section header, an optional selector, a two-column grid of items
 * and, when count exceeds 1, a page spinner. On invoke it either skips (the int argument's low two
 * bits equal 2 and composer.B() is true) or emits a column node step by step and fills it. The two
 * o0.e0_2 holders are shared: the selector reads leadingIcon and its callback captures both
 * holders, while the spinner reads trailingIcon as its current page and both of its callbacks
 * capture it. Callbacks are stored with composer.k0 and fetched with composer.M(), and are rebuilt
 * only on first run or when their checked inputs change.
 */
package app.classroom.ui;

import I9.Unit;

import java.util.List;

import W9.Function0;
import W9.Function2;

import app.classdetails.ui.ClassDetailsKt;
import app.compose.routes.RouteArgumentComposable;
import app.shared.ui.CommonHelper;
import app.about.UiHelpersKt;

import classroom.theme.DimensionTokens;

public final class SettingsSection implements Function2 {
    /**
     * Fields keep the constructor arguments as given; count is the value tested against 1 and
     * passed to the spinner, and items and title feed the grid callback.
     */
    public SettingsSection(boolean checked, List items, String title, int count, o0.e0_2 leadingIcon, o0.e0_2 trailingIcon, String subtitle) {
        this.title = title;
        this.isChecked = checked;
        this.subtitle = subtitle;
        this.count = count;
        this.items = items;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
    }

    @Override // W9.Function2
    public final Object invoke(Object p1, Object p2) {
        o0.p_2 composer = (o0.p_2) p1;
        if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
            composer.U();
        }
        else {
            O.d_2 top = O.k_2.a;

            O.i_2 verticalArrangement = O.k_2.i(0, C0.c_2.t);

            C0.f_2 horizontalAlignment = C0.c_2.w;

            C0.n_2 companion = C0.n_2.b;

            // Full width, padded only by columnBottomPadding, the sole nonzero padding argument.
            C0.q_2 columnModifier = O.e_2.D(O.J0_2.c(companion, 1.0F), 0.0F, 0.0F, 0.0F, DimensionTokens.columnBottomPadding, 7);

            O.C_2 columnPolicy = O.A_2.a(verticalArrangement, horizontalAlignment, composer, 54);

            // The key hash from composer.T, the local map from composer.l() and the materialized
            // modifier are gathered before the node opens, because the setters below need all
            // three.
            int compoundKeyHash = Long.hashCode(composer.T);

            o0.n0_2 localMap = composer.l();

            C0.q_2 modifier = C0.a_2.c(columnModifier, composer);
            b1.h_2.a.getClass();

            b1.f_2 nodeFactory = b1.g_2.b;
            // composer.S chooses between creating the node from nodeFactory and calling n0(); the
            // final q(true) closes this node on every non-skipped path.
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }

            b1.e_2 setMeasurePolicy = b1.g_2.f;
            // Measure policy, local map, key hash and modifier are pushed into the node in this
            // order through the b1.g_2 setters, and the spinner box repeats the same sequence.
            o0.q_2.C(setMeasurePolicy, columnPolicy, composer);

            b1.e_2 setLocalMap = b1.g_2.e;
            o0.q_2.C(setLocalMap, localMap, composer);

            Integer keyHash = compoundKeyHash;
            b1.e_2 setKeyHash = b1.g_2.g;
            o0.q_2.t(composer, keyHash, setKeyHash);
            b1.d_2 applyKeyHash = b1.g_2.h;
            o0.q_2.y(composer, applyKeyHash);
            b1.e_2 setModifier = b1.g_2.d;
            o0.q_2.C(setModifier, modifier, composer);

            String label2 = h1.f_2.C(2131951691, composer);

            float x = DimensionTokens.horizontalPadding;

            // Header text comes from a string resource and is padded by horizontalPadding on both
            // horizontal sides.
            ClassDetailsKt.SectionHeader(label2, O.e_2.D(companion, x, 0.0F, x, 0.0F, 10), 0.0F, null, composer, 0, 12);
            // This group is closed by the q(false) right after the selector block, so it stays
            // balanced whether or not the selector is drawn.
            composer.a0(1605628832);

            o0.e_2 empty = o0.l_2.a;

            boolean checked = this.isChecked;

            o0.e0_2 trailing = this.trailingIcon;
            if (checked) {

                o0.e0_2 leading = this.leadingIcon;

                // The selector's selected value is read from leadingIcon.f() each time this body
                // runs.
                int selected = leading.f();

                composer.a0(-1633490746);

                Object state = composer.M();

                // Created only when composer.M() still returns the o0.l_2.a sentinel and reused
                // afterwards; unlike the grid callback, no input is checked.
                if (state == empty) {

                    state = new W.a0_2(18, leading, trailing);
                    composer.k0(state);
                }
                W9.k_2 onSelect = (W9.k_2) state;
                composer.q(false);

                C0.q_2 selectorModifier = O.e_2.B(O.J0_2.d(O.J0_2.c(companion, 1.0F), DimensionTokens.selectorHeight), 0.0F, DimensionTokens.selectorVerticalPadding, 1);

                // The subtitle reaches the selector through an F6.d_2, wrapped by w0.h_2.d with
                // its own fixed integer.
                RouteArgumentComposable.render(selected, onSelect, selectorModifier, null,
                        w0.h_2.d(603467354, new F6.d_2(2, this.subtitle), composer), composer, 196998);
            }
            composer.q(false);

            O.e_2.h(O.J0_2.d(companion, DimensionTokens.sectionSpacing), composer);

            R.a_2 columns = new R.a_2(2);

            // Uses the same horizontal padding x as the header.
            C0.q_2 outerModifier = O.e_2.D(companion, x, 0.0F, x, 0.0F, 10);

            O.i_2 columnSpacing = O.k_2.g(DimensionTokens.gridColumnSpacing);
            O.i_2 rowSpacing = O.k_2.g(DimensionTokens.gridRowSpacing);
            composer.a0(-1633490746);

            List itemList = this.items;

            boolean itemsChanged = composer.h(itemList);

            String description = this.title;

            // The non-short-circuit | makes both composer.h and composer.f run every time, so the
            // callback is rebuilt when items or title changed, or on first run.
            boolean changed = itemsChanged | composer.f(description);

            // Despite its name, this stored value becomes the grid's item callback, a W.a0_2 that
            // captures items and title.
            Object onMenuDismiss = composer.M();
            if (changed || onMenuDismiss == empty) {
                onMenuDismiss = new W.a0_2(19, itemList, description);
                composer.k0(onMenuDismiss);
            }

            W9.k_2 onItemSelected = (W9.k_2) onMenuDismiss;
            composer.q(false);

            CommonHelper.SettingsRow(columns, outerModifier, null, null, rowSpacing, columnSpacing, null, false, null, onItemSelected, composer, 100663296, 668);

            // This group is closed by the q(false) after the page block, so it balances whether or
            // not the spinner is drawn.
            composer.a0(1605687537);

            int pageCount = this.count;

            // Example: a count of 0 or 1 draws no spinner, while a count of 3 draws one with
            // trailingIcon as its current page.
            if (pageCount > 1) {
                O.e_2.h(O.J0_2.d(companion, DimensionTokens.pagerTopSpacing), composer);

                C0.q_2 boxModifier = O.e_2.D(O.J0_2.c(companion, 1.0F), x, 0.0F, x, 0.0F, 10);

                Z0.Z_2 boxPolicy = O.s_2.d(C0.c_2.o, false);

                int boxKeyHash = Long.hashCode(composer.T);
                o0.n0_2 boxLocalMap = composer.l();
                C0.q_2 boxMaterialized = C0.a_2.c(boxModifier, composer);
                composer.d0();

                // Same node-opening sequence as the column, reusing its nodeFactory and setters;
                // the q(true) after the spinner closes this box.
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                o0.q_2.C(setMeasurePolicy, boxPolicy, composer);
                o0.q_2.C(setLocalMap, boxLocalMap, composer);
                o0.q_2.t(composer, boxKeyHash, setKeyHash);
                o0.q_2.y(composer, applyKeyHash);
                o0.q_2.C(setModifier, boxMaterialized, composer);
                // The current page is read from trailingIcon, the same holder that both spinner
                // callbacks capture.
                int currentPage = trailing.f();
                composer.a0(5004770);
                Object previous = composer.M();
                // The previous callback depends only on trailingIcon and is built once.
                if (previous == empty) {
                    previous = new b0.c_2(18, trailing);
                    composer.k0(previous);
                }
                Function0 onPrevious = (Function0) previous;

                composer.q(false);
                composer.a0(-1633490746);

                // The next callback is checked against pageCount, so a new count yields a new
                // U8.D0_2 built with it; trailingIcon itself is not checked.
                boolean countChanged = composer.d(pageCount);

                Object next = composer.M();
                if (countChanged || next == empty) {
                    next = new U8.D0_2(pageCount, trailing);
                    composer.k0(next);
                }
                Function0 onNext = (Function0) next;
                composer.q(false);

                UiHelpersKt.ComposeSpinnerAnimation(currentPage, pageCount, onPrevious, onNext, null, composer, 384);
                composer.q(true);
            }

            // Closes the group opened before the page check; the q(true) that follows closes the
            // column node.
            composer.q(false);

            composer.q(true);
        }
        return Unit.INSTANCE;
    }

    public final String subtitle;
    public final boolean isChecked;
    public final String title;
    public final int count;
    public final List items;
    public final o0.e0_2 leadingIcon;
    public final o0.e0_2 trailingIcon;
}
