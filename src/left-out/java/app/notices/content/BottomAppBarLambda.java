/*
 * Holds the arguments of a CommonHelper.ComposeTopAppBar call and replays that call when invoked
 * with a composer and an int. The int passed to invoke is read but ignored. The stored flags field
 * supplies the changed value instead, so each replay uses the values captured at construction.
 */
package app.notices.content;

import O.R0_2;
import app.shared.ui.CommonHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomAppBarLambda implements Function2 {
   public final w0.c_2 modifier;
   public final W9.o slot;
   public final R0_2 padding;
   public final PaddingValues arrangement;
   public final float height;
   public final C0.q_2 contentModifier;
   public final W9.o actions;
   public final int flags;

   public BottomAppBarLambda(w0.c_2 modifier, W9.o slot, R0_2 padding, PaddingValues arrangement, float height, C0.q_2 contentModifier, W9.o actions, int flags) {
      this.modifier = modifier;
      this.slot = slot;
      this.padding = padding;
      this.arrangement = arrangement;
      this.height = height;
      this.contentModifier = contentModifier;
      this.actions = actions;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      ((Number)p2).intValue();
      // The stored flags are ORed with 1 before o0.q_2.F, so the value given to F always has bit 0
      // set. For example, flags 6 becomes 7 and flags 7 stays 7.
      int changedFlags = o0.q_2.F(this.flags | 1);
      CommonHelper.ComposeTopAppBar(this.modifier, this.slot, this.padding, this.arrangement, this.height, this.contentModifier, this.actions, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
