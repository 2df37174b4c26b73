/*
 * Captures the arguments of a CommonHelper.ComposeTopAppBarWithDefaults call and repeats that call
 * on invoke with the supplied composer. Two int fields travel with it. The changed field is
 * adjusted before use, and flags is forwarded untouched as the final argument. The int handed to
 * invoke is read but not used.
 */
package app.notices.content;

import O.R0_2;
import app.shared.ui.CommonHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda implements Function2 {
   public final w0.c_2 modifier;
   public final C0.q_2 contentModifier;
   public final W9.o topSlot;
   public final W9.o bottomSlot;
   public final R0_2 scaffoldState;
   public final PaddingValues insets;
   public final float elevation;
   public final int changed;
   public final int flags;

   public ContentSlotLambda(w0.c_2 modifier, C0.q_2 contentModifier, W9.o topSlot, W9.o bottomSlot, R0_2 scaffoldState, PaddingValues insets, float elevation, int changed, int flags) {
      this.modifier = modifier;
      this.contentModifier = contentModifier;
      this.topSlot = topSlot;
      this.bottomSlot = bottomSlot;
      this.scaffoldState = scaffoldState;
      this.insets = insets;
      this.elevation = elevation;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      ((Number)p2).intValue();
      // ORing with 1 sets bit 0 of the captured changed value before o0.q_2.F runs; a captured 0
      // becomes 1, and 4 becomes 5.
      int changedFlags = o0.q_2.F(this.changed | 1);
      // Unlike changed, the default flags reach the call exactly as captured, with no bit set and
      // no pass through F.
      int defaultFlags = this.flags;
      CommonHelper.ComposeTopAppBarWithDefaults(this.modifier, this.contentModifier, this.topSlot, this.bottomSlot, this.scaffoldState, this.insets, this.elevation, composer, changedFlags, defaultFlags);
      return Unit.INSTANCE;
   }
}
