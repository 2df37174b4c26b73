/*
 * Builds skeleton placeholder screens out of plain blocks, as composable functions that each take
 * a $composer and $changed bit flags. StatsPanel passes a fixed content object to
 * ComposeUtils.LoadingContainer. MainContent, MediumContent and ExpandedContent arrange the same
 * five blocks (FooterSection, HeaderRow, ButtonRow, ChipRow and StatRow) in different nestings.
 * Those blocks draw only through IconSection, which fills with surfaceColor, and, inside
 * HeaderRow, ListSection. Every method opens with $composer.b0 and ends by reading $composer.s().
 * When that result is non-null, it stores an object holding the method's own arguments into
 * scope.d.
 */
package app.classroom.ui;

import O.A_2;
import O.C_2;
import O.D0_2;
import O.F0_2;
import O.G0_2;
import O.J0_2;
import O.K_2;
import O.p0_2;

import Z0.Z_2;

import app.components.ComposeUtils;

import app.typography.ColorScheme;
import app.typography.ColorSchemeLocals;

import classroom.theme.DimensionTokens;

import m1.y_2;

import o0.n0_2;
import o0.s0_2;

/**
 * Skeleton placeholder layouts built from plain coloured blocks.
 */
public abstract class StatsPanelKt {
    /** Fill colour of every placeholder block. */
    public static final long surfaceColor = J0.w_2.d(4293190887L);

    /**
     * Hands the whole placeholder to ComposeUtils.LoadingContainer. Bit 0 of $default marks
     * composeModifier as not supplied; the body then replaces it with C0.n_2.b before any use.
     */
    public static final void StatsPanel(C0.q_2 composeModifier, o0.p_2 $composer, int $changed, int $default) {
        $composer.b0(180095141);
        int modifierDefault = $default & 1;
        // Builds the dirty bits inline. With the default bit set they are $changed | 6. When
        // $changed already has bit 1 or 2 set it is used as is, and composeModifier is never
        // passed to $composer.f. Otherwise f's answer adds 4 or 2. Example: $changed = 0 and f
        // returning false give 2; 2 & 3 == 2, so a true $composer.B() leads to the U() branch. f
        // returning true gives 4; 4 & 3 == 0, and the body runs.
        if (((modifierDefault != 0 ? $changed | 6 : ($changed & 6) == 0 ? ($composer.f(composeModifier) ? 4 : 2) | $changed : $changed) & 3) == 2 && $composer.B()) {
            // On this path nothing below runs, not even the default substitution, so
            // composeModifier keeps whatever the caller passed.
            $composer.U();
        } else {
            if (modifierDefault != 0) {
                // The substitute is written back into the parameter itself. After a run with the
                // default bit set, the object stored into scope.d therefore carries C0.n_2.b
                // rather than the caller's value.
                composeModifier = C0.n_2.b;
            }
            // LoadingContainer never receives the caller's modifier bare; J0_2.c is always chained
            // on through e first.
            C0.q_2 containerModifier = composeModifier.e(J0_2.c);
            w0.c_2 content = StatsPanelSingletons.content;
            ComposeUtils.LoadingContainer(containerModifier, false, content, $composer, 384);
        }
        // Runs on both the skipped and the executed path. When $composer.s() returns null, nothing
        // is stored.
        s0_2 scope = $composer.s();
        if (scope != null) {
            // P6.n_2 captures the modifier, $changed and $default as they stand at this point,
            // after any default substitution.
            scope.d = new P6.n_2(composeModifier, $changed, $default, 1);
        }
    }

    /** Two columns side by side: the top bar on the left, the cards on the right. */
    public static final void ExpandedContent(C0.q_2 composeModifier, o0.p_2 $composer, int $changed) {
        $composer.b0(-895782947);
        // Without a default mask the dirty value is just (f ? 4 : 2) | $changed. A caller passing
        // $changed = 0 with an unchanged modifier gets 2, which allows the skip branch.
        if (((($composer.f(composeModifier) ? 4 : 2) | $changed) & 3) == 2 && $composer.B()) {
            $composer.U();
        } else {
            // The caller's modifier only reaches this outer node; both sides inside start from
            // C0.n_2.b.
            C0.q_2 rowModifier = J0_2.c(composeModifier, 1.0F);
            F0_2 rowPolicy = D0_2.a(O.k_2.d, C0.c_2.t, $composer, 6);
            // Long.hashCode folds the 64-bit $composer.T into an int as (int)(T ^ (T >>> 32)). It
            // is read just before each node, so the nested column below takes its own reading.
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(rowModifier, $composer);
            // The result is discarded. In Java the call's only effects are loading b1.h_2 and
            // throwing NullPointerException if the field is null.
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            // Every node opens with d0 followed by exactly one of k(constructor$iv) or n0(),
            // chosen by $composer.S. The same constructor$iv is reused for the nested column.
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            b1.e_2 setMeasurePolicy$iv = b1.g_2.f;
            // Each node's values are applied in a fixed order: measure policy, local map, key
            // hash, init, then materialized modifier. For nested nodes, C2.d_2.s takes over the
            // key-hash and init steps, using the same setter and init objects.
            o0.q_2.C(setMeasurePolicy$iv, rowPolicy, $composer);
            b1.e_2 setLocalMap$iv = b1.g_2.e;
            o0.q_2.C(setLocalMap$iv, localMap$iv, $composer);
            Integer keyHash = compositeKeyHash$iv;
            b1.e_2 setCompositeKeyHash$iv = b1.g_2.g;
            o0.q_2.t($composer, keyHash, setCompositeKeyHash$iv);
            b1.d_2 init$iv = b1.g_2.h;
            o0.q_2.y($composer, init$iv);
            b1.e_2 setModifier$iv = b1.g_2.d;
            o0.q_2.C(setModifier$iv, materializedModifier$iv, $composer);
            C0.n_2 companion = C0.n_2.b;
            // FooterSection gets an explicit modifier and $default 0, so its own default
            // substitution is not used. The 0.65F here and the 0.35F on the card column add up to
            // 1.0.
            FooterSection(G0_2.a(companion, 0.65F), $composer, 0, 0);
            float sectionSpacing = DimensionTokens.sectionSpacing;
            // This gap between the two sides goes through J0_2.n. Every vertical gap below uses
            // J0_2.d with the same sectionSpacing.
            O.e_2.h(J0_2.n(companion, sectionSpacing), $composer);
            C0.q_2 columnModifier = G0_2.a(companion, 0.35F).e(J0_2.b);
            C_2 columnPolicy = A_2.a(O.k_2.c, C0.c_2.w, $composer, 0);
            int columnKeyHash = Long.hashCode($composer.T);
            n0_2 columnLocalMap = $composer.l();
            C0.q_2 columnMaterialized = C0.a_2.c(columnModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, columnPolicy, $composer);
            o0.q_2.C(setLocalMap$iv, columnLocalMap, $composer);
            C2.d_2.s(columnKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, columnMaterialized, $composer);
            // The cards come in the same order as in MainContent (HeaderRow, ButtonRow, ChipRow,
            // StatRow), and a gap follows each one, the last included.
            HeaderRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            ButtonRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            ChipRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            StatRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            // The first q(true) closes the card column and the second closes the outer row, the
            // reverse of the order in which their d0 calls opened them.
            $composer.q(true);
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            // The trailing 4 differs from the 1, 2, 3 and 5 passed by the other methods that store
            // an O.q_2.
            scope.d = new O.q_2(composeModifier, $changed, 4);
        }
    }

    /** Top bar above two columns of cards. */
    public static final void MediumContent(C0.q_2 composeModifier, o0.p_2 $composer, int $changed) {
        $composer.b0(782446663);
        if (((($composer.f(composeModifier) ? 4 : 2) | $changed) & 3) == 2 && $composer.B()) {
            $composer.U();
        } else {
            // As in the other layout methods, only this outer column sees the caller's modifier.
            C0.q_2 columnModifier = J0_2.c(composeModifier, 1.0F);
            C0.f_2 centerHorizontally = C0.c_2.x;
            O.f_2 center = O.k_2.c;
            C_2 columnPolicy = A_2.a(center, centerHorizontally, $composer, 54);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(columnModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            b1.e_2 setMeasurePolicy$iv = b1.g_2.f;
            o0.q_2.C(setMeasurePolicy$iv, columnPolicy, $composer);
            b1.e_2 setLocalMap$iv = b1.g_2.e;
            o0.q_2.C(setLocalMap$iv, localMap$iv, $composer);
            Integer keyHash = compositeKeyHash$iv;
            b1.e_2 setCompositeKeyHash$iv = b1.g_2.g;
            o0.q_2.t($composer, keyHash, setCompositeKeyHash$iv);
            b1.d_2 init$iv = b1.g_2.h;
            o0.q_2.y($composer, init$iv);
            b1.e_2 setModifier$iv = b1.g_2.d;
            o0.q_2.C(setModifier$iv, materializedModifier$iv, $composer);
            // Passing null with $default 1 lets FooterSection swap in C0.n_2.b before reading the
            // modifier. With $default 0, the null would go to $composer.f and into J0_2.c.
            FooterSection(null, $composer, 0, 1);
            float sectionSpacing = DimensionTokens.sectionSpacing;
            C0.n_2 companion = C0.n_2.b;
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            C0.q_2 rowModifier = J0_2.c(companion, 1.0F);
            F0_2 rowPolicy = D0_2.a(O.k_2.a, C0.c_2.t, $composer, 0);
            int rowKeyHash = Long.hashCode($composer.T);
            n0_2 rowLocalMap = $composer.l();
            C0.q_2 rowMaterialized = C0.a_2.c(rowModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, rowPolicy, $composer);
            o0.q_2.C(setLocalMap$iv, rowLocalMap, $composer);
            C2.d_2.s(rowKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, rowMaterialized, $composer);
            // In the trailing 11 the set bits are 0, 1 and 3 (1 + 2 + 8), matching the positions
            // of the three 0.0F arguments. Only the third float, sectionSpacing, lies outside that
            // mask.
            C0.q_2 leftModifier = O.e_2.D(G0_2.a(companion, 1.0F), 0.0F, 0.0F, sectionSpacing, 0.0F, 11);
            C0.f_2 start = C0.c_2.w;
            C_2 leftPolicy = A_2.a(center, start, $composer, 0);
            int leftKeyHash = Long.hashCode($composer.T);
            n0_2 leftLocalMap = $composer.l();
            C0.q_2 leftMaterialized = C0.a_2.c(leftModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, leftPolicy, $composer);
            o0.q_2.C(setLocalMap$iv, leftLocalMap, $composer);
            C2.d_2.s(leftKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, leftMaterialized, $composer);
            // The left column holds HeaderRow and ChipRow. The right one gets ButtonRow and
            // StatRow, so the pairing differs from the single-column order.
            HeaderRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            ChipRow(0, $composer);
            // Closes the left column before the right one opens; both remain children of the row.
            $composer.q(true);
            // 14 = 2 + 4 + 8 covers the last three float positions, all 0.0F. The first float
            // carries sectionSpacing, mirroring the left column's third-position value.
            C0.q_2 rightModifier = O.e_2.D(G0_2.a(companion, 1.0F), sectionSpacing, 0.0F, 0.0F, 0.0F, 14);
            C_2 rightPolicy = A_2.a(center, start, $composer, 0);
            int rightKeyHash = Long.hashCode($composer.T);
            n0_2 rightLocalMap = $composer.l();
            C0.q_2 rightMaterialized = C0.a_2.c(rightModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, rightPolicy, $composer);
            o0.q_2.C(setLocalMap$iv, rightLocalMap, $composer);
            C2.d_2.s(rightKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, rightMaterialized, $composer);
            ButtonRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            StatRow(0, $composer);
            // The closes run right column, row, and then, after one more gap, the outer column.
            // That makes four q(true) calls for the four d0 calls.
            $composer.q(true);
            $composer.q(true);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            // The trailing 2 tells this stored object apart from those of the other methods that
            // use O.q_2.
            scope.d = new O.q_2(composeModifier, $changed, 2);
        }
    }

    /**
     * Wraps one drawing element in a node built from the caller's modifier. The element itself
     * always gets J0_2.c rather than composeModifier, and its draw object is the one remembered
     * below.
     */
    public static final void ListSection(C0.q_2 composeModifier, o0.p_2 $composer, int $changed) {
        $composer.b0(-1316805410);
        if (((($composer.f(composeModifier) ? 4 : 2) | $changed) & 3) == 2 && $composer.B()) {
            $composer.U();
        } else {
            Z_2 measurePolicy$iv = O.s_2.d(C0.c_2.k, false);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(composeModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            // Uses the b1.g_2 setters directly instead of local copies; the order of the five
            // steps is unchanged.
            o0.q_2.C(b1.g_2.f, measurePolicy$iv, $composer);
            o0.q_2.C(b1.g_2.e, localMap$iv, $composer);
            o0.q_2.t($composer, compositeKeyHash$iv, b1.g_2.g);
            o0.q_2.y($composer, b1.g_2.h);
            o0.q_2.C(b1.g_2.d, materializedModifier$iv, $composer);
            K_2 fillElement = J0_2.c;
            // The draw callback is created once and remembered across recompositions.
            $composer.a0(1849434622);
            // A new y_2(22) is built only when $composer.M() returns the o0.l_2.a sentinel. k0
            // then stores it, so later passes take the stored object instead.
            Object remembered = $composer.M();
            if (remembered == o0.l_2.a) {
                remembered = new y_2(22);
                $composer.k0(remembered);
            }
            // The cast requires the object stored at this position to be a W9.k_2; any other type
            // fails here with ClassCastException.
            W9.k_2 onDraw = (W9.k_2) remembered;
            // q(false) pairs with the a0(1849434622) above and has to come before I.q_2.a, which
            // sits outside that group.
            $composer.q(false);
            // composeModifier does not reach this call; only the enclosing node carries it.
            I.q_2.a(fillElement, onDraw, $composer, 54);
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            scope.d = new O.q_2(composeModifier, $changed, 1);
        }
    }

    /** A single placeholder block filled with {@link #surfaceColor}. */
    public static final void IconSection(C0.q_2 composeModifier, o0.p_2 $composer, int $changed) {
        $composer.b0(-95337001);
        if (((($composer.f(composeModifier) ? 4 : 2) | $changed) & 3) == 2 && $composer.B()) {
            $composer.U();
        } else {
            // The whole body is this one O.s_2.a call. The colour chain is appended after the
            // caller's modifier, so every other property comes from the J0_2, G0.i_2 and V.e_2
            // calls that callers build.
            O.s_2.a(I.q_2.d(composeModifier, surfaceColor, J0.w_2.b), $composer, 0);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            scope.d = new O.q_2(composeModifier, $changed, 3);
        }
    }

    /**
     * Draws one card: a column holding a title block and then four rows, each with two IconSection
     * blocks. With no modifier parameter, the $composer.B() check can only decide a skip when
     * $changed == 0.
     */
    public static final void StatRow(int $changed, o0.p_2 $composer) {
        $composer.b0(1320345376);
        if ($changed == 0 && $composer.B()) {
            $composer.U();
        } else {
            C0.n_2 companion = C0.n_2.b;
            // Starts with the card prefix that ButtonRow, ChipRow, HeaderRow and FooterSection
            // also build: J0_2.c at 1.0F, G0.i_2.b with cardCornerRadius, and I.q_2.d with
            // cardColor. The value read through $composer.j is cast to ColorScheme, and any other
            // type fails the cast.
            C0.q_2 cardModifier = I.q_2.d(G0.i_2.b(J0_2.c(companion, 1.0F), V.e_2.a(DimensionTokens.cardCornerRadius)), ((ColorScheme) $composer.j(ColorSchemeLocals.localColorScheme)).cardColor, J0.w_2.b);
            float horizontal = DimensionTokens.cardPaddingHorizontal;
            // Mask 2 (bit 1) covers the 0.0F second float. The first and third get
            // cardPaddingHorizontal, and the fourth gets cardPaddingBottom.
            C0.q_2 paddedModifier = O.e_2.D(cardModifier, horizontal, 0.0F, horizontal, DimensionTokens.cardPaddingBottom, 2);
            O.d_2 top = O.k_2.a;
            C_2 columnPolicy = A_2.a(O.k_2.g(DimensionTokens.mediumSpacing), C0.c_2.w, $composer, 0);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(paddedModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(b1.g_2.f, columnPolicy, $composer);
            o0.q_2.C(b1.g_2.e, localMap$iv, $composer);
            o0.q_2.t($composer, compositeKeyHash$iv, b1.g_2.g);
            o0.q_2.y($composer, b1.g_2.h);
            o0.q_2.C(b1.g_2.d, materializedModifier$iv, $composer);
            // The second padding value above is 0.0F; the cardPaddingTop amount comes instead from
            // this first child of the column.
            O.e_2.h(J0_2.d(companion, DimensionTokens.cardPaddingTop), $composer);
            // The title block is built from sectionSpacing with 0.4F, the same values ChipRow's
            // title uses.
            C0.q_2 titleModifier = J0_2.c(J0_2.d(companion, DimensionTokens.sectionSpacing), 0.4F);
            float smallSpacing = DimensionTokens.smallSpacing;
            IconSection(G0.i_2.b(titleModifier, V.e_2.a(smallSpacing)), $composer, 0);
            O.e_2.h(J0_2.d(companion, smallSpacing), $composer);
            $composer.a0(-535148842);
            // Four passes. Each pass opens and closes its own row node, so the d0 and q(true)
            // inside the loop must stay balanced on every pass. The loop as a whole sits inside
            // the a0(-535148842) and q(false) pair.
            for (int row = 0; row < 4; row++) {
                C0.q_2 rowModifier = J0_2.d(J0_2.c(companion, 1.0F), DimensionTokens.listRowHeight);
                C0.g_2 centerVertically = C0.c_2.u;
                O.d_2 rowTop = O.k_2.a;
                float mediumSpacing = DimensionTokens.mediumSpacing;
                F0_2 rowPolicy = D0_2.a(O.k_2.g(mediumSpacing), centerVertically, $composer, 48);
                int rowKeyHash = Long.hashCode($composer.T);
                n0_2 rowLocalMap = $composer.l();
                C0.q_2 rowMaterialized = C0.a_2.c(rowModifier, $composer);
                // Repeated on each pass, with the same discard-and-null-check effect as outside
                // the loop.
                b1.h_2.a.getClass();
                b1.f_2 rowConstructor = b1.g_2.b;
                $composer.d0();
                if ($composer.S) {
                    $composer.k(rowConstructor);
                } else {
                    $composer.n0();
                }
                o0.q_2.C(b1.g_2.f, rowPolicy, $composer);
                o0.q_2.C(b1.g_2.e, rowLocalMap, $composer);
                o0.q_2.t($composer, rowKeyHash, b1.g_2.g);
                o0.q_2.y($composer, b1.g_2.h);
                o0.q_2.C(b1.g_2.d, rowMaterialized, $composer);
                // The first block's shape comes from the bare V.e_2.a field, sized by
                // listRowIconSize. The second uses V.e_2.a(smallSpacing) with mediumSpacing and
                // 0.5F.
                IconSection(G0.i_2.b(J0_2.k(companion, DimensionTokens.listRowIconSize), V.e_2.a), $composer, 0);
                IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, mediumSpacing), 0.5F), V.e_2.a(DimensionTokens.smallSpacing)), $composer, 0);
                $composer.q(true);
            }
            // q(false) closes the loop group and q(true) then closes the card column, in that
            // order.
            $composer.q(false);
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            // Only $changed and the tag 28 are captured, because the method takes no modifier or
            // default mask.
            scope.d = new m1.x_2($changed, 28);
        }
    }

    /**
     * Draws a card holding one row of three items, each a column of two IconSection blocks. Every
     * item's whole modifier is a fresh p0_2(1.0F, true), the same for all three.
     */
    public static final void ButtonRow(int $changed, o0.p_2 $composer) {
        // Read before b0 so that both the row arrangement and every item's policy can use it.
        C0.f_2 centerHorizontally = C0.c_2.x;
        $composer.b0(-1835214856);
        if ($changed == 0 && $composer.B()) {
            $composer.U();
        } else {
            C0.n_2 companion = C0.n_2.b;
            // Pads with O.e_2.A using the two grid tokens, unlike the O.e_2.D padding of StatRow
            // and ChipRow; no separate top gap follows.
            C0.q_2 cardModifier = O.e_2.A(I.q_2.d(G0.i_2.b(J0_2.c(companion, 1.0F), V.e_2.a(DimensionTokens.cardCornerRadius)), ((ColorScheme) $composer.j(ColorSchemeLocals.localColorScheme)).cardColor,
                    J0.w_2.b), DimensionTokens.gridPaddingHorizontal, DimensionTokens.gridPaddingVertical);
            O.d_2 top = O.k_2.a;
            C_2 columnPolicy = A_2.a(O.k_2.g(DimensionTokens.mediumSpacing), C0.c_2.w, $composer, 0);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(cardModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            b1.e_2 setMeasurePolicy$iv = b1.g_2.f;
            o0.q_2.C(setMeasurePolicy$iv, columnPolicy, $composer);
            b1.e_2 setLocalMap$iv = b1.g_2.e;
            o0.q_2.C(setLocalMap$iv, localMap$iv, $composer);
            Integer keyHash = compositeKeyHash$iv;
            b1.e_2 setCompositeKeyHash$iv = b1.g_2.g;
            o0.q_2.t($composer, keyHash, setCompositeKeyHash$iv);
            b1.d_2 init$iv = b1.g_2.h;
            o0.q_2.y($composer, init$iv);
            b1.e_2 setModifier$iv = b1.g_2.d;
            o0.q_2.C(setModifier$iv, materializedModifier$iv, $composer);
            C0.q_2 rowModifier = J0_2.c(companion, 1.0F);
            // The row's arrangement takes gridSpacing together with centerHorizontally. The items
            // inside use gridItemSpacing instead.
            F0_2 rowPolicy = D0_2.a(O.k_2.h(DimensionTokens.gridSpacing, centerHorizontally), C0.c_2.t, $composer, 0);
            int rowKeyHash = Long.hashCode($composer.T);
            n0_2 rowLocalMap = $composer.l();
            C0.q_2 rowMaterialized = C0.a_2.c(rowModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, rowPolicy, $composer);
            o0.q_2.C(setLocalMap$iv, rowLocalMap, $composer);
            C2.d_2.s(rowKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, rowMaterialized, $composer);
            $composer.a0(1175489118);
            // Three passes, each opening and closing one item node inside the a0(1175489118)
            // group.
            for (int item = 0; item < 3; item++) {
                O.d_2 itemTop = O.k_2.a;
                O.i_2 itemArrangement = O.k_2.g(DimensionTokens.gridItemSpacing);
                if (!(1.0F > 0.0)) {
                    P.a_2.a("invalid weight; must be greater than zero");
                }
                // Built anew on each pass and handed straight to C0.a_2.c as the item's modifier,
                // with nothing chained onto it.
                p0_2 weightModifier = new p0_2(1.0F, true);
                C_2 itemPolicy = A_2.a(itemArrangement, centerHorizontally, $composer, 48);
                int itemKeyHash = Long.hashCode($composer.T);
                n0_2 itemLocalMap = $composer.l();
                C0.q_2 itemMaterialized = C0.a_2.c(weightModifier, $composer);
                b1.h_2.a.getClass();
                b1.f_2 itemConstructor = b1.g_2.b;
                $composer.d0();
                if ($composer.S) {
                    $composer.k(itemConstructor);
                } else {
                    $composer.n0();
                }
                o0.q_2.C(b1.g_2.f, itemPolicy, $composer);
                o0.q_2.C(b1.g_2.e, itemLocalMap, $composer);
                o0.q_2.t($composer, itemKeyHash, b1.g_2.g);
                o0.q_2.y($composer, b1.g_2.h);
                o0.q_2.C(b1.g_2.d, itemMaterialized, $composer);
                IconSection(G0.i_2.b(J0_2.k(companion, DimensionTokens.gridIconSize), V.e_2.a), $composer, 0);
                // The text-like block uses mediumSpacing with 0.6F; the block above it is sized by
                // gridIconSize.
                IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, DimensionTokens.mediumSpacing), 0.6F), V.e_2.a(DimensionTokens.smallSpacing)), $composer, 0);
                $composer.q(true);
            }
            // Closes the loop group, then the row, then the card column: three closes for the
            // group and two outer nodes.
            $composer.q(false);
            $composer.q(true);
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            scope.d = new m1.x_2($changed, 25);
        }
    }

    /**
     * Draws a card with one column of five IconSection blocks: the title from sectionSpacing at
     * 0.4F, then mediumSpacing blocks at 0.7F, 1.0F twice and 0.3F.
     */
    public static final void ChipRow(int $changed, o0.p_2 $composer) {
        $composer.b0(-10383330);
        if ($changed == 0 && $composer.B()) {
            $composer.U();
        } else {
            C0.n_2 companion = C0.n_2.b;
            C0.q_2 cardModifier = I.q_2.d(G0.i_2.b(J0_2.c(companion, 1.0F), V.e_2.a(DimensionTokens.cardCornerRadius)), ((ColorScheme) $composer.j(ColorSchemeLocals.localColorScheme)).cardColor, J0.w_2.b);
            float horizontal = DimensionTokens.cardPaddingHorizontal;
            // Uses the same mask-2 padding as StatRow, with cardPaddingTop again coming from the
            // first child below.
            C0.q_2 paddedModifier = O.e_2.D(cardModifier, horizontal, 0.0F, horizontal, DimensionTokens.cardPaddingBottom, 2);
            O.d_2 top = O.k_2.a;
            float mediumSpacing = DimensionTokens.mediumSpacing;
            C_2 columnPolicy = A_2.a(O.k_2.g(mediumSpacing), C0.c_2.w, $composer, 0);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(paddedModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(b1.g_2.f, columnPolicy, $composer);
            o0.q_2.C(b1.g_2.e, localMap$iv, $composer);
            o0.q_2.t($composer, compositeKeyHash$iv, b1.g_2.g);
            o0.q_2.y($composer, b1.g_2.h);
            o0.q_2.C(b1.g_2.d, materializedModifier$iv, $composer);
            O.e_2.h(J0_2.d(companion, DimensionTokens.cardPaddingTop), $composer);
            C0.q_2 titleModifier = J0_2.c(J0_2.d(companion, DimensionTokens.sectionSpacing), 0.4F);
            float smallSpacing = DimensionTokens.smallSpacing;
            IconSection(G0.i_2.b(titleModifier, V.e_2.a(smallSpacing)), $composer, 0);
            O.e_2.h(J0_2.d(companion, smallSpacing), $composer);
            IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, mediumSpacing), 0.7F), V.e_2.a(smallSpacing)), $composer, 0);
            $composer.a0(537559115);
            // Two passes that add blocks directly to the column. Unlike the loops in StatRow and
            // ButtonRow, no node is opened per pass, so no d0 or q(true) appears inside.
            for (int line = 0; line < 2; line++) {
                IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, DimensionTokens.mediumSpacing), 1.0F), V.e_2.a(DimensionTokens.smallSpacing)), $composer, 0);
            }
            $composer.q(false);
            IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, DimensionTokens.mediumSpacing), 0.3F), V.e_2.a(DimensionTokens.smallSpacing)), $composer, 0);
            // The only node opened here is the card column, so a single q(true) closes it.
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            // Captures $changed with the tag 27, as the other modifier-free methods do with 25, 26
            // and 28.
            scope.d = new m1.x_2($changed, 27);
        }
    }

    /**
     * Draws a card holding a ListSection block and a column of two IconSection blocks, both placed
     * under a measure policy built from C0.c_2.r.
     */
    public static final void HeaderRow(int $changed, o0.p_2 $composer) {
        $composer.b0(649409303);
        if ($changed == 0 && $composer.B()) {
            $composer.U();
        } else {
            C0.n_2 companion = C0.n_2.b;
            // headerHeight is applied to the coloured card chain, and O.e_2.B wraps the result.
            // Its mask 1 covers the first float, 0.0F, leaving headerPaddingVertical in second
            // position.
            C0.q_2 cardModifier = O.e_2.B(J0_2.d(I.q_2.d(G0.i_2.b(J0_2.c(companion, 1.0F), V.e_2.a(DimensionTokens.cardCornerRadius)),
                    ((ColorScheme) $composer.j(ColorSchemeLocals.localColorScheme)).cardColor, J0.w_2.b), DimensionTokens.headerHeight), 0.0F, DimensionTokens.headerPaddingVertical, 1);
            Z_2 measurePolicy$iv = O.s_2.d(C0.c_2.r, false);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(cardModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            b1.e_2 setMeasurePolicy$iv = b1.g_2.f;
            o0.q_2.C(setMeasurePolicy$iv, measurePolicy$iv, $composer);
            b1.e_2 setLocalMap$iv = b1.g_2.e;
            o0.q_2.C(setLocalMap$iv, localMap$iv, $composer);
            Integer keyHash = compositeKeyHash$iv;
            b1.e_2 setCompositeKeyHash$iv = b1.g_2.g;
            o0.q_2.t($composer, keyHash, setCompositeKeyHash$iv);
            b1.d_2 init$iv = b1.g_2.h;
            o0.q_2.y($composer, init$iv);
            b1.e_2 setModifier$iv = b1.g_2.d;
            o0.q_2.C(setModifier$iv, materializedModifier$iv, $composer);
            // The avatarSize and avatarHeight values only shape ListSection's outer node, because
            // its inner drawing element always uses J0_2.c.
            ListSection(J0_2.d(J0_2.k(companion, DimensionTokens.avatarSize), DimensionTokens.avatarHeight), $composer, 0);
            O.f_2 center = O.k_2.c;
            C0.f_2 centerHorizontally = C0.c_2.x;
            // 7 = 1 + 2 + 4 covers the first three floats, all 0.0F; only the fourth,
            // headerContentPaddingBottom, is outside the mask.
            C0.q_2 columnModifier = O.e_2.D(companion, 0.0F, 0.0F, 0.0F, DimensionTokens.headerContentPaddingBottom, 7);
            C_2 columnPolicy = A_2.a(center, centerHorizontally, $composer, 54);
            int columnKeyHash = Long.hashCode($composer.T);
            n0_2 columnLocalMap = $composer.l();
            C0.q_2 columnMaterialized = C0.a_2.c(columnModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, columnPolicy, $composer);
            o0.q_2.C(setLocalMap$iv, columnLocalMap, $composer);
            C2.d_2.s(columnKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, columnMaterialized, $composer);
            // The literal 40 is not a DimensionTokens value, so changing the tokens leaves this
            // block as it is.
            C0.q_2 iconModifier = J0_2.k(companion, 40);
            float smallSpacing = DimensionTokens.smallSpacing;
            IconSection(G0.i_2.b(iconModifier, V.e_2.a(smallSpacing)), $composer, 0);
            O.e_2.h(J0_2.d(companion, smallSpacing), $composer);
            IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, DimensionTokens.mediumSpacing), 0.3F), V.e_2.a(smallSpacing)), $composer, 0);
            // Closes the inner column and then the card, matching the two d0 calls.
            $composer.q(true);
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            scope.d = new m1.x_2($changed, 26);
        }
    }

    /**
     * Draws a bar card holding a title column of two IconSection blocks and an action row of one
     * block. The action row's modifier is placed with C0.c_2.r through O.x_2.a. MainContent and
     * MediumContent pass null with $default 1; ExpandedContent passes an explicit modifier.
     */
    public static final void FooterSection(C0.q_2 composeModifier, o0.p_2 $composer, int $changed, int $default) {
        $composer.b0(-188596105);
        int modifierDefault = $default & 1;
        int $dirty;
        C0.q_2 modifier;
        if (modifierDefault != 0) {
            // (x | 6) & 3 equals 2 only when bit 0 of $changed is clear. $changed = 0 gives 6 and
            // a possible skip; $changed = 1 gives 7, 7 & 3 = 3, and the body runs. $composer.f is
            // not called, so a null modifier never reaches it.
            $dirty = $changed | 6;
            modifier = composeModifier;
        } else {
            modifier = composeModifier;
            // With no default bit, $composer.f's answer adds 4 or 2. For $changed = 0 that gives 4
            // (body runs) or 2 (skip possible).
            $dirty = $changed | ($composer.f(composeModifier) ? 4 : 2);
        }
        if (($dirty & 3) == 2 && $composer.B()) {
            $composer.U();
        } else {
            C0.n_2 companion = C0.n_2.b;
            if (modifierDefault != 0) {
                // The substitution goes into the local modifier, which is also what W.c_2 receives
                // at the end.
                modifier = companion;
            }
            // topBarHeight and the card prefix wrap the caller's modifier, so the 0.65F that
            // ExpandedContent passes sits underneath this chain.
            C0.q_2 barModifier = I.q_2.d(G0.i_2.b(J0_2.d(J0_2.c(modifier, 1.0F), DimensionTokens.topBarHeight), V.e_2.a(DimensionTokens.cardCornerRadius)),
                    ((ColorScheme) $composer.j(ColorSchemeLocals.localColorScheme)).cardColor, J0.w_2.b);
            Z_2 measurePolicy$iv = O.s_2.d(C0.c_2.k, false);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(barModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            b1.e_2 setMeasurePolicy$iv = b1.g_2.f;
            o0.q_2.C(setMeasurePolicy$iv, measurePolicy$iv, $composer);
            b1.e_2 setLocalMap$iv = b1.g_2.e;
            o0.q_2.C(setLocalMap$iv, localMap$iv, $composer);
            Integer keyHash = compositeKeyHash$iv;
            b1.e_2 setCompositeKeyHash$iv = b1.g_2.g;
            o0.q_2.t($composer, keyHash, setCompositeKeyHash$iv);
            b1.d_2 init$iv = b1.g_2.h;
            o0.q_2.y($composer, init$iv);
            b1.e_2 setModifier$iv = b1.g_2.d;
            o0.q_2.C(setModifier$iv, materializedModifier$iv, $composer);
            K_2 fillElement = J0_2.c;
            float topBarPadding = DimensionTokens.topBarPadding;
            // The title column starts from J0_2.c with topBarPadding through O.e_2.z, not from the
            // bar modifier.
            C0.q_2 titleModifier = O.e_2.z(fillElement, topBarPadding);
            C_2 titlePolicy = A_2.a(O.k_2.d, C0.c_2.x, $composer, 54);
            int titleKeyHash = Long.hashCode($composer.T);
            n0_2 titleLocalMap = $composer.l();
            C0.q_2 titleMaterialized = C0.a_2.c(titleModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, titlePolicy, $composer);
            o0.q_2.C(setLocalMap$iv, titleLocalMap, $composer);
            C2.d_2.s(titleKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, titleMaterialized, $composer);
            // The literals 48 and 8 are not DimensionTokens values, unlike the sizes of the second
            // block.
            IconSection(G0.i_2.b(J0_2.k(companion, 48), V.e_2.a(8)), $composer, 0);
            float smallSpacing = DimensionTokens.smallSpacing;
            O.e_2.h(J0_2.d(companion, smallSpacing), $composer);
            IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, DimensionTokens.mediumSpacing), 0.4F), V.e_2.a(smallSpacing)), $composer, 0);
            // Closes the title column before the action row opens, so both are children of the bar
            // node.
            $composer.q(true);
            C0.h_2 alignment = C0.c_2.r;
            // Mask 2 covers the 0.0F second float, leaving topBarPadding as the first.
            // topBarActionHeight is applied before that padding.
            C0.q_2 actionModifier = O.e_2.B(J0_2.d(J0_2.c(O.x_2.a.a(companion, alignment), 1.0F), DimensionTokens.topBarActionHeight), topBarPadding, 0.0F, 2);
            F0_2 actionPolicy = D0_2.a(O.k_2.b, C0.c_2.u, $composer, 54);
            int actionKeyHash = Long.hashCode($composer.T);
            n0_2 actionLocalMap = $composer.l();
            C0.q_2 actionMaterialized = C0.a_2.c(actionModifier, $composer);
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(setMeasurePolicy$iv, actionPolicy, $composer);
            o0.q_2.C(setLocalMap$iv, actionLocalMap, $composer);
            C2.d_2.s(actionKeyHash, $composer, setCompositeKeyHash$iv, $composer, init$iv);
            o0.q_2.C(setModifier$iv, actionMaterialized, $composer);
            IconSection(G0.i_2.b(J0_2.c(J0_2.d(companion, DimensionTokens.sectionSpacing), 0.25F), V.e_2.a(smallSpacing)), $composer, 0);
            // Closes the action row and then the bar, balancing the three d0 calls in this method.
            $composer.q(true);
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            // Unlike the other methods, this one stores the local modifier rather than the
            // parameter, together with $changed, $default and the tag 1.
            scope.d = new W.c_2(modifier, $changed, $default, 1);
        }
    }

    /** Single column: top bar followed by all cards. */
    public static final void MainContent(C0.q_2 composeModifier, o0.p_2 $composer, int $changed) {
        $composer.b0(-1535144047);
        if (((($composer.f(composeModifier) ? 4 : 2) | $changed) & 3) == 2 && $composer.B()) {
            $composer.U();
        } else {
            // Only the outer column sees the caller's modifier; every block inside starts from
            // C0.n_2.b or from null with a default mask.
            C0.q_2 columnModifier = J0_2.c(composeModifier, 1.0F);
            C0.f_2 centerHorizontally = C0.c_2.x;
            C_2 columnPolicy = A_2.a(O.k_2.c, centerHorizontally, $composer, 54);
            int compositeKeyHash$iv = Long.hashCode($composer.T);
            n0_2 localMap$iv = $composer.l();
            C0.q_2 materializedModifier$iv = C0.a_2.c(columnModifier, $composer);
            b1.h_2.a.getClass();
            b1.f_2 constructor$iv = b1.g_2.b;
            $composer.d0();
            if ($composer.S) {
                $composer.k(constructor$iv);
            } else {
                $composer.n0();
            }
            o0.q_2.C(b1.g_2.f, columnPolicy, $composer);
            o0.q_2.C(b1.g_2.e, localMap$iv, $composer);
            o0.q_2.t($composer, compositeKeyHash$iv, b1.g_2.g);
            o0.q_2.y($composer, b1.g_2.h);
            o0.q_2.C(b1.g_2.d, materializedModifier$iv, $composer);
            // Same null-and-default call as MediumContent, so FooterSection supplies its own base
            // modifier.
            FooterSection(null, $composer, 0, 1);
            float sectionSpacing = DimensionTokens.sectionSpacing;
            C0.n_2 companion = C0.n_2.b;
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            // The cards run HeaderRow, ButtonRow, ChipRow, StatRow, with a sectionSpacing gap
            // after each one, including the last.
            HeaderRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            ButtonRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            ChipRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            StatRow(0, $composer);
            O.e_2.h(J0_2.d(companion, sectionSpacing), $composer);
            // A single q(true) closes the only node this method opens.
            $composer.q(true);
        }
        s0_2 scope = $composer.s();
        if (scope != null) {
            // The tag 5 is the last of the five distinct values passed to O.q_2 in these methods.
            scope.d = new O.q_2(composeModifier, $changed, 5);
        }
    }
}
