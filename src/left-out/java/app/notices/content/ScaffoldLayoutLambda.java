/*
 * Acts as one of two Function2 bodies, picked by switchIndex, which each constructor fixes. Mode 0
 * replays a ContainerKt.SurfaceLayout call from captured values. Mode 1 is a layout measure step.
 * It measures the top bar, snackbar, FAB, bottom bar and main content slots, derives the FAB's
 * horizontal position and its distance from the bottom, and places the snackbar above that. It
 * also writes content padding into the captured k0.b0_2 state before measuring the content, then
 * returns the layout produced with a k0.Z_2 placement block. Several fields hold different object
 * kinds per mode, so each branch casts them back.
 */
package app.notices.content;

import O.R0_2;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldLayoutLambda implements Function2 {
   /**
    * A value of 0 selects the SurfaceLayout replay and 1 selects the measure step. Only the
    * constructors assign it.
    */
   public final int switchIndex;
   /**
    * In mode 1 this value selects the FAB position: 0 is the start side, 2 or 3 the end side, and
    * anything else the centre. A value of 3 also keeps the FAB clear of the bottom bar's height.
    */
   public final int bottomInset;
   public final Function2 topBarModifier;
   public final Object snackbarModifier;
   public final Function2 topBar;
   public final Function2 snackbar;
   public final R0_2 insets;
   public final Function2 fab;
   public final Function mainContent;

   /**
    * This constructor sets up mode 0. Its final int parameter is not kept in any field.
    */
   public ScaffoldLayoutLambda(int bottomInset, w0.c_2 topBarModifier, w0.c_2 snackbarModifier, Function2 topBar, Function2 snackbar, R0_2 insets, Function2 fab, W9.p_2 mainContent, int changed) {
      this.bottomInset = bottomInset;
      this.topBarModifier = topBarModifier;
      this.snackbarModifier = snackbarModifier;
      this.mainContent = mainContent;
      this.topBar = topBar;
      this.snackbar = snackbar;
      this.insets = insets;
      this.fab = fab;
      this.switchIndex = 0;
   }

   /**
    * This constructor sets up mode 1. Here topBarModifier carries the bottom bar slot content,
    * snackbarModifier carries the k0.b0_2 state that receives the computed padding, and
    * mainContent carries the body slot.
    */
   public ScaffoldLayoutLambda(R0_2 insets, Function2 topBarHeight, Function2 bottomBarHeight, Function2 fab, int bottomInset, Function2 topBarModifier, k0.b0_2 state, Function2 content) {
      this.insets = insets;
      this.topBar = topBarHeight;
      this.snackbar = bottomBarHeight;
      this.fab = fab;
      this.bottomInset = bottomInset;
      this.topBarModifier = topBarModifier;
      this.snackbarModifier = state;
      this.mainContent = content;
      this.switchIndex = 1;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.switchIndex) {
         case 0: {
            w0.c_2 topBarModifierLambda = (w0.c_2)this.topBarModifier;
            w0.c_2 snackbarModifierLambda = (w0.c_2)this.snackbarModifier;
            W9.p_2 content = (W9.p_2)this.mainContent;
            o0.p_2 composer = (o0.p_2)p1;
            ((Number)p2).intValue();
            // Mode 0 feeds the constant 1 to o0.q_2.F instead of any stored flags.
            int changedFlags = o0.q_2.F(1);
            ContainerKt.SurfaceLayout(this.bottomInset, topBarModifierLambda, snackbarModifierLambda, this.topBar, this.snackbar, this.insets, this.fab, content, composer, changedFlags);
            return Unit.INSTANCE;
         }
         // Mode 1 receives a layout scope and constraints instead of a composer and int, so both
         // arguments are cast to those types.
         default: {
            k0.b0_2 insets = (k0.b0_2)this.snackbarModifier;
            Function2 content = (Function2)this.mainContent;
            Z0.x0_2 scope = (Z0.x0_2)p1;
            y1.a_2 constraints = (y1.a_2)p2;
            float fabSpacing = k0.c0_2.a;
            int layoutWidth = y1.a_2.h(constraints.a);
            int layoutHeight = y1.a_2.g(constraints.a);
            long looseConstraints = y1.a_2.a(constraints.a, 0, 0, 0, 0, 10);
            y1.m_2 layoutDirection = scope.getLayoutDirection();
            R0_2 windowInsets = this.insets;
            // Left and right insets depend on layout direction, while the bottom inset does not.
            // All three are later used to shrink constraints and offset the FAB.
            int leftInsetPx = windowInsets.a(scope, layoutDirection);
            int rightInsetPx = windowInsets.c(scope, scope.getLayoutDirection());
            int bottomInsetPx = windowInsets.d(scope);
            // The top bar and the bottom bar are measured with looseConstraints alone. The
            // snackbar and FAB are measured with constraints reduced by the insets.
            Z0.n0_2 topBarPlaceable = ((Z0.Y_2)J9.n_2.w1(scope.t(k0.d0_2.TopBar, this.topBar))).z(looseConstraints);
            Z0.Y_2 snackbarMeasurable = (Z0.Y_2)J9.n_2.w1(scope.t(k0.d0_2.Snackbar, this.snackbar));
            int horizontalOffset = -leftInsetPx - rightInsetPx;
            int verticalOffset = -bottomInsetPx;
            // The horizontal reduction is the sum of both side insets, and the vertical reduction
            // is the bottom inset. With 24 and 24 side insets and a 63 bottom inset, y1.b_2.i
            // receives -48 and -63.
            Z0.n0_2 snackbarPlaceable = snackbarMeasurable.z(y1.b_2.i(looseConstraints, horizontalOffset, verticalOffset));
            Z0.n0_2 fabPlaceable = ((Z0.Y_2)J9.n_2.w1(scope.t(k0.d0_2.Fab, this.fab))).z(y1.b_2.i(looseConstraints, horizontalOffset, verticalOffset));
            int fabWidth = fabPlaceable.k;
            int fabPosition = this.bottomInset;
            N2.K_2 fabPlacement;
            // A FAB measured as zero by zero counts as absent. Its placement stays null, and later
            // steps fall back to the bottom bar or the inset.
            if (fabWidth == 0 && fabPlaceable.l == 0) {
               fabPlacement = null;
            } else {
               int fabHeight = fabPlaceable.l;
               int fabX;
               // With 0 in LTR, x is scope.k0(fabSpacing) plus the left inset; in RTL the FAB is
               // mirrored to the far edge.
               if (fabPosition == 0) {
                  if (scope.getLayoutDirection() == y1.m_2.Ltr) {
                     fabX = scope.k0(fabSpacing) + leftInsetPx;
                  } else {
                     fabX = layoutWidth - scope.k0(fabSpacing) - fabWidth - rightInsetPx;
                  }
               } else if (fabPosition != 2 && fabPosition != 3) {
                  // Centring adds half the difference between the insets. A width of 1080, a FAB
                  // of 168 and insets of 0 and 0 give x = 456.
                  fabX = (layoutWidth - fabWidth + leftInsetPx - rightInsetPx) / 2;
               } else if (scope.getLayoutDirection() != y1.m_2.Ltr) {
                  fabX = scope.k0(fabSpacing) + leftInsetPx;
               } else {
                  fabX = layoutWidth - scope.k0(fabSpacing) - fabWidth - rightInsetPx;
               }

               fabPlacement = new N2.K_2(fabX, fabHeight);
            }

            // The bottom bar slot content comes from the topBarModifier field in this mode.
            Z0.n0_2 bottomBarPlaceable = ((Z0.Y_2)J9.n_2.w1(scope.t(k0.d0_2.BottomBar, this.topBarModifier))).z(looseConstraints);
            boolean bottomBarEmpty = bottomBarPlaceable.k == 0 && bottomBarPlaceable.l == 0;
            Integer fabTop;
            if (fabPlacement != null) {
               int fabPlacementHeight = fabPlacement.b;
               int fabOffset;
               // fabTop is a distance from the layout's bottom edge. With scope.k0(fabSpacing) =
               // 48, a 210-high bottom bar and a 168-high FAB it becomes 426. Position 3, or an
               // empty bottom bar, uses the bottom inset in place of the bar height.
               if (!bottomBarEmpty && fabPosition != 3) {
                  int aboveBottomBar = bottomBarPlaceable.l + fabPlacementHeight;
                  fabOffset = scope.k0(fabSpacing) + aboveBottomBar;
               } else {
                  fabOffset = scope.k0(fabSpacing) + fabPlacementHeight + windowInsets.d(scope);
               }

               fabTop = fabOffset;
            } else {
               fabTop = null;
            }

            int snackbarPlaceableHeight = snackbarPlaceable.l;
            int snackbarHeight;
            // A zero-height snackbar gets a height of 0. Otherwise the snackbar sits above the FAB
            // if there is one, else above the bottom bar, else above the bottom inset. With fabTop
            // 426 and a 144-high snackbar the result is 570.
            if (snackbarPlaceableHeight != 0) {
               int snackbarBase;
               if (fabTop != null) {
                  snackbarBase = fabTop;
               } else {
                  Integer bottomBarHeight = null;
                  if (!bottomBarEmpty) {
                     bottomBarHeight = bottomBarPlaceable.l;
                  }

                  snackbarBase = bottomBarHeight != null ? bottomBarHeight.intValue() : windowInsets.d(scope);
               }

               snackbarHeight = snackbarBase + snackbarPlaceableHeight;
            } else {
               snackbarHeight = 0;
            }

            O.h0_2 slotPadding = new O.h0_2(windowInsets, scope);
            // An empty top bar falls back to slotPadding.d(), and an empty bottom bar falls back
            // to slotPadding.a(). A non-empty bar's measured height goes through scope.P instead.
            float topBarHeightDp = topBarPlaceable.k == 0 && topBarPlaceable.l == 0 ? slotPadding.d() : scope.P(topBarPlaceable.l);
            float fabHeightWithPadding = bottomBarEmpty ? slotPadding.a() : scope.P(bottomBarPlaceable.l);
            float leftPadding = O.e_2.l(slotPadding, scope.getLayoutDirection());
            float rightPadding = O.e_2.k(slotPadding, scope.getLayoutDirection());
            O.z0_2 newInsets = new O.z0_2(leftPadding, topBarHeightDp, rightPadding, fabHeightWithPadding);
            // The padding is stored in the state before the main content is measured, so content
            // measured afterwards in this pass reads the updated values.
            insets.a.setValue(newInsets);
            Z0.n0_2 contentPlaceable = ((Z0.Y_2)J9.n_2.w1(scope.t(k0.d0_2.MainContent, content))).z(looseConstraints);
            // The placement block receives every placeable plus the computed offsets. A null FAB
            // placement and a null fabTop are passed on as they are.
            k0.Z_2 placementBlock = new k0.Z_2(contentPlaceable, topBarPlaceable, snackbarPlaceable, layoutWidth, windowInsets, scope, layoutHeight, snackbarHeight, bottomBarPlaceable, fabPlacement, fabPlaceable, fabTop);
            return scope.C0(layoutWidth, layoutHeight, J9.w_2.k, placementBlock);
         }
      }
   }
}
