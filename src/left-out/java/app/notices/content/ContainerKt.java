/*
 * Lays out a screen from slot lambdas and window insets in three composable functions. Surface
 * fills in default slots, a container color and insets, then calls SurfaceContent. SurfaceContent
 * remembers a mutable insets holder and a callback that captures it, and wraps every slot in a
 * SurfaceBodyLambda. SurfaceLayout wraps each slot in a remembered w0.c_2 and remembers a
 * SurfaceMeasurePolicy built from them. Each function folds its arguments into a dirty mask, skips
 * its body when that mask and composer.B() allow, and stores a restart lambda with its arguments
 * on the scope from composer.s() when that scope is not null.
 */
package app.notices.content;

import O.R0_2;
import O.S0_2;
import app.callbacks.InsetsCallback;
import app.layout.lambdas.ContentWrapperLambda;
import app.layout.lambdas.SurfaceMeasurePolicy;
import app.slots.OverlaySlotLambda;
import app.typography.ColorScheme;
import app.typography.ColorSchemeLocals;
import java.util.WeakHashMap;

public abstract class ContainerKt {

    public static final float DefaultRadius;

    static {
        DefaultRadius = 16;
    }

    public static final void Surface(C0.q_2 modifier, w0.c_2 topBar, W9.n_2 bottomBar, W9.n_2 snackbarHost,
            W9.n_2 floatingActionButton, W9.p_2 overlay, int fabPosition, long containerColor,
            R0_2 contentWindowInsets, w0.c_2 content, o0.p_2 composer, int changed) {
        composer.b0(-1084627303);
        int dirty = changed | (composer.f(modifier) ? 4 : 2) | 0x321b6d80;
        W9.n_2 bottomBarSlot;
        W9.n_2 snackbarSlot;
        W9.n_2 fabSlot;
        W9.p_2 overlaySlot;
        R0_2 insets;
        // Under the skip mask the constant already supplies 0x12092480. Skipping also needs bits
        // 0x10 and 0x02 set (0x02 from changed, or from composer.f(modifier) returning false), bit
        // 0x01 clear, and composer.B() returning true.
        if ((0x12092493 & dirty) == 302589074 && composer.B()) {
            composer.U();
            bottomBarSlot = bottomBar;
            snackbarSlot = snackbarHost;
            fabSlot = floatingActionButton;
            overlaySlot = overlay;
            insets = contentWindowInsets;
        } else {
            composer.W();
            int contentDirty;
            // When bit 1 of changed is set and composer.z() is false, the passed slots and insets
            // are kept. Otherwise every optional slot is replaced by its DefaultSlots value,
            // fabPosition becomes 2 and the insets are rebuilt, whatever the caller passed.
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
                contentDirty = dirty & 0xf03fffff;
                bottomBarSlot = bottomBar;
                snackbarSlot = snackbarHost;
                fabSlot = floatingActionButton;
                overlaySlot = overlay;
                insets = contentWindowInsets;
            } else {
                // Default slots, container color and insets
                w0.c_2 defaultBottomBar = DefaultSlots.bottomBar;
                w0.c_2 defaultSnackbarHost = DefaultSlots.snackbarHost;
                w0.c_2 defaultFab = DefaultSlots.floatingActionButton;
                w0.c_2 defaultOverlay = DefaultSlots.overlay;
                // containerColor is replaced by the background of the ColorScheme read from
                // ColorSchemeLocals.localColorScheme and is passed on to the restart lambda below.
                containerColor = ((ColorScheme) composer.j(ColorSchemeLocals.localColorScheme)).background;
                composer.a0(-99216221);
                WeakHashMap insetsHolders = S0_2.w;
                O.a_2 baseInsets = O.d_2.e(composer).g;
                O.a_2 extraInsets = O.d_2.e(composer).b;
                // The content insets are an O.N0_2 that pairs the g and b fields of
                // O.d_2.e(composer).
                O.N0_2 unionInsets = new O.N0_2(baseInsets, extraInsets);
                composer.q(false);
                contentDirty = dirty & 0xf03fffff;
                fabSlot = defaultFab;
                fabPosition = 2;
                bottomBarSlot = defaultBottomBar;
                snackbarSlot = defaultSnackbarHost;
                overlaySlot = defaultOverlay;
                insets = unionInsets;
            }
            composer.r();
            // Bits 0xf03fffff of dirty survive either branch. Then 0x3ffffe keeps the low fields
            // except bit 0x01, and 0x36000000 is OR-ed in for the upper fields of SurfaceContent.
            SurfaceContent(modifier, topBar, bottomBarSlot, snackbarSlot, fabSlot, overlaySlot, fabPosition, insets,
                    content, composer, contentDirty & 0x3ffffe | 0x36000000);
        }
        // The restart lambda gets the resolved slots and insets together with the caller's
        // original changed value, not dirty.
        o0.s0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new SurfaceRestartLambda(modifier, topBar, bottomBarSlot, snackbarSlot, fabSlot, overlaySlot,
                    fabPosition, containerColor, insets, content, changed);
        }
    }

    public static final void SurfaceContent(C0.q_2 modifier, w0.c_2 topBar, W9.n_2 bottomBar, W9.n_2 snackbarHost,
            W9.n_2 floatingActionButton, W9.p_2 overlay, int fabPosition, R0_2 contentWindowInsets, w0.c_2 content,
            o0.p_2 composer, int changed) {
        composer.b0(-546634622);
        int dirty;
        // Each parameter owns a field of changed. When the caller left that field zero, it is
        // filled with the higher code if the composer check on the argument returns true and with
        // the lower code otherwise; for topBar under mask 48 these are 32 and 16.
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.h(topBar) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.h(bottomBar) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.h(snackbarHost) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.h(floatingActionButton) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.h(overlay) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= composer.d(fabPosition) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composer.f(contentWindowInsets) ? 8388608 : 4194304;
        }
        if ((201326592 & changed) == 0) {
            // This field is checked against a null argument, and bit 134217728 of changed decides
            // whether composer.f or composer.h does the check.
            dirty |= ((134217728 & changed) == 0 ? composer.f(null) : composer.h(null)) ? 67108864 : 33554432;
        }
        if ((805306368 & changed) == 0) {
            dirty |= composer.h(content) ? 536870912 : 268435456;
        }
        // The body is skipped only when the masked dirty equals the mask minus bit 0x01 and
        // composer.B() returns true.
        if ((306783379 & dirty) == 306783378 && composer.B()) {
            composer.U();
        } else {
            composer.W();
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
            }
            composer.r();
            composer.a0(5004770);
            // Precedence makes this (dirty & 0x1c00000) ^ 0xc00000. Field 0x800000 gives 0x400000,
            // and the second test marks the insets as changed. Field 0x400000 gives 0x800000, and
            // neither test does. Field 0x1000000 gives 0x1c00000, which is above 8388608, so
            // composer.f(contentWindowInsets) decides.
            int insetsBits = 0x1c00000 & dirty ^ 0xc00000;
            boolean z = true;
            int insetsChanged = insetsBits > 8388608 && composer.f(contentWindowInsets)
                    || (dirty & 0xc00000) == 8388608 ? 1 : 0;
            Object rememberedInsets = composer.M();
            o0.e_2 empty = o0.l_2.a;
            // The O.s0_2 holder is rebuilt from the new insets and stored with composer.k0 when
            // the insets changed or when composer.M() returns the o0.l_2.a marker; otherwise the
            // remembered holder is reused.
            if (insetsChanged != 0 || rememberedInsets == empty) {
                rememberedInsets = new O.s0_2(contentWindowInsets);
                composer.k0(rememberedInsets);
            }
            O.s0_2 mutableInsets = (O.s0_2) rememberedInsets;
            composer.q(false);
            composer.a0(-1633490746);
            // The callback is rebuilt when composer.f reports the holder changed or when the
            // insets changed by the same test as above, so a new holder or new insets gives a new
            // InsetsCallback that captures both.
            boolean invalid = composer.f(mutableInsets)
                    | ((insetsBits <= 8388608 || !composer.f(contentWindowInsets)) && (dirty & 0xc00000) != 8388608
                            ? false : z);
            Object rememberedCallback = composer.M();
            if (invalid || rememberedCallback == empty) {
                rememberedCallback = new InsetsCallback(28, mutableInsets, contentWindowInsets);
                composer.k0(rememberedCallback);
            }
            W9.k_2 onInsetsChanged = (W9.k_2) rememberedCallback;
            composer.q(false);
            // The modifier is extended with the callback through O.e_2.x. It is passed with
            // J0.q_2.f and a body built by w0.h_2.d, and that body receives fabPosition, every
            // slot and the mutable insets holder rather than the raw insets.
            k0.j0_2.a(O.e_2.x(modifier, onInsetsChanged), null, J0.q_2.f, 0L, 0.0F, 0.0F,
                    w0.h_2.d(787087581, new SurfaceBodyLambda(fabPosition, topBar, content, snackbarHost,
                            floatingActionButton, mutableInsets, bottomBar, overlay), composer),
                    composer, 12583296, 122);
        }
        o0.s0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new SurfaceContentRestartLambda(modifier, topBar, bottomBar, snackbarHost, floatingActionButton,
                    overlay, fabPosition, contentWindowInsets, content, changed);
        }
    }

    public static final void SurfaceLayout(int fabPosition, w0.c_2 topBar, w0.c_2 content, W9.n_2 snackbarHost,
            W9.n_2 floatingActionButton, R0_2 contentWindowInsets, W9.n_2 bottomBar, W9.p_2 overlay,
            o0.p_2 composer, int changed) {
        composer.b0(-710608659);
        // Unlike the other two functions, every field here is recomputed from composer checks
        // whatever changed holds; the first field is checked against null.
        int dirty = changed | (composer.f(null) ? 4 : 2) | (composer.d(fabPosition) ? 32 : 16)
                | (composer.h(topBar) ? 256 : 128) | (composer.h(content) ? 2048 : 1024)
                | (composer.h(snackbarHost) ? 16384 : 8192) | (composer.h(floatingActionButton) ? 131072 : 65536)
                | (composer.f(contentWindowInsets) ? 1048576 : 524288) | (composer.h(bottomBar) ? 8388608 : 4194304)
                | (composer.h(overlay) ? 67108864 : 33554432);
        // The body is skipped only when the masked dirty equals 38347922, which is the mask
        // 0x2492493 with bit 0x01 cleared, and composer.B() returns true.
        if ((dirty & 0x2492493) == 38347922 && composer.B()) {
            composer.U();
        } else {
            composer.a0(1849434622);
            // An all-zero O.z0_2 wrapped by o0.q_2.w is created on the pass where composer.M()
            // returns the marker. It is then shared with the overlay slot and the measure policy.
            Object rememberedPadding = composer.M();
            o0.e_2 empty = o0.l_2.a;
            if (rememberedPadding == empty) {
                float f = 0;
                rememberedPadding = o0.q_2.w(new O.z0_2(f, f, f, f));
                composer.k0(rememberedPadding);
            }
            o0.X_2 contentPadding = (o0.X_2) rememberedPadding;
            // One SurfaceLayoutState is created the same way and shared by the content wrapper,
            // the overlay slot and the measure policy.
            Object rememberedState = c1.w_2.i(1849434622, composer, false);
            if (rememberedState == empty) {
                rememberedState = new SurfaceLayoutState();
                composer.k0(rememberedState);
            }
            SurfaceLayoutState layoutState = (SurfaceLayoutState) rememberedState;
            composer.q(false);
            composer.a0(5004770);
            // Each slot wrapper is rebuilt only when its dirty field holds the higher code (here
            // 256 for topBar under mask 0x380) or when nothing is remembered yet; each w0.c_2 gets
            // its own fixed key.
            int topBarChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object rememberedTopBar = composer.M();
            if (topBarChanged != 0 || rememberedTopBar == empty) {
                SlotWrapperLambda topBarWrapper = new SlotWrapperLambda(topBar, 5);
                rememberedTopBar = new w0.c_2(topBarWrapper, -1544817366, true);
                composer.k0(rememberedTopBar);
            }
            W9.n_2 topBarSlot = (W9.n_2) rememberedTopBar;
            composer.q(false);
            composer.a0(5004770);
            int snackbarChanged = (0xe000 & dirty) == 16384 ? 1 : 0;
            Object rememberedSnackbar = composer.M();
            if (snackbarChanged != 0 || rememberedSnackbar == empty) {
                SlotLambda snackbarLambda = new SlotLambda(2, snackbarHost);
                rememberedSnackbar = new w0.c_2(snackbarLambda, -245393679, true);
                composer.k0(rememberedSnackbar);
            }
            W9.n_2 snackbarSlot = (W9.n_2) rememberedSnackbar;
            composer.q(false);
            composer.a0(5004770);
            int fabChanged = (0x70000 & dirty) == 131072 ? 1 : 0;
            Object rememberedFab = composer.M();
            if (fabChanged != 0 || rememberedFab == empty) {
                SlotLambda fabLambda = new SlotLambda(1, floatingActionButton);
                rememberedFab = new w0.c_2(fabLambda, 613143361, true);
                composer.k0(rememberedFab);
            }
            W9.n_2 fabSlot = (W9.n_2) rememberedFab;
            composer.q(false);
            composer.a0(-1633490746);
            int contentChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object rememberedContent = composer.M();
            if (contentChanged != 0 || rememberedContent == empty) {
                ContentWrapperLambda contentWrapper = new ContentWrapperLambda(5, content, layoutState);
                rememberedContent = new w0.c_2(contentWrapper, 972572909, true);
                composer.k0(rememberedContent);
            }
            W9.n_2 contentSlot = (W9.n_2) rememberedContent;
            composer.q(false);
            composer.a0(5004770);
            int bottomBarChanged = (0x1c00000 & dirty) == 8388608 ? 1 : 0;
            Object rememberedBottomBar = composer.M();
            if (bottomBarChanged != 0 || rememberedBottomBar == empty) {
                SlotLambda bottomBarLambda = new SlotLambda(0, bottomBar);
                rememberedBottomBar = new w0.c_2(bottomBarLambda, -1233873054, true);
                composer.k0(rememberedBottomBar);
            }
            W9.n_2 bottomBarSlot = (W9.n_2) rememberedBottomBar;
            composer.q(false);
            composer.a0(5004770);
            int overlayChanged = (dirty & 0xe000000) == 67108864 ? 1 : 0;
            Object rememberedOverlay = composer.M();
            if (overlayChanged != 0 || rememberedOverlay == empty) {
                OverlaySlotLambda overlayLambda = new OverlaySlotLambda(overlay, layoutState, contentPadding, 1);
                rememberedOverlay = new w0.c_2(overlayLambda, -1006309542, true);
                composer.k0(rememberedOverlay);
            }
            W9.n_2 overlaySlot = (W9.n_2) rememberedOverlay;
            composer.q(false);
            composer.a0(-1224400529);
            // The policy is rebuilt when composer.f reports any wrapped slot changed, when the
            // insets field holds 1048576 under 0x380000, or when fabPosition holds 32 under 0x70.
            // It captures the raw insets, the shared state and the padding.
            boolean insetsChanged = (dirty & 0x380000) == 1048576;
            boolean invalid = composer.f(topBarSlot) | insetsChanged | composer.f(null) | composer.f(snackbarSlot)
                    | composer.f(fabSlot) | (dirty & 0x70) == 32 | composer.f(bottomBarSlot)
                    | composer.f(contentSlot) | composer.f(overlaySlot);
            Object rememberedPolicy = composer.M();
            if (invalid || rememberedPolicy == empty) {
                rememberedPolicy = new SurfaceMeasurePolicy(contentWindowInsets, topBarSlot, snackbarSlot, fabSlot,
                        fabPosition, bottomBarSlot, layoutState, contentSlot, overlaySlot, contentPadding);
                composer.k0(rememberedPolicy);
            }
            W9.n_2 measurePolicy = (W9.n_2) rememberedPolicy;
            composer.q(false);
            Z0.G_2.b(null, measurePolicy, composer, 0, 1);
        }
        o0.s0_2 scope = composer.s();
        if (scope != null) {
            scope.d = new SurfaceLayoutRestartLambda(fabPosition, topBar, content, snackbarHost, floatingActionButton,
                    contentWindowInsets, bottomBar, overlay, changed);
        }
    }
}
