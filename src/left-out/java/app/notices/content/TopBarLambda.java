/*
 * Saves the arguments of a ContainerKt.Surface call, including colour, elevation, padding and
 * three Function2 slots. It repeats that call each time it is invoked with a composer. Unlike the
 * similar classes, it stores no change flags. The int argument to invoke is read but not used.
 */
package app.notices.content;

import O.R0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopBarLambda implements Function2 {
   public final C0.q_2 modifier;
   public final w0.c_2 shape;
   public final Function2 leading;
   public final Function2 trailing;
   public final Function2 content;
   public final W9.p_2 fabSlot;
   public final int elevation;
   public final long color;
   public final R0_2 padding;
   public final w0.c_2 border;

   public TopBarLambda(C0.q_2 modifier, w0.c_2 shape, Function2 leading, Function2 trailing, Function2 content, W9.p_2 fabSlot, int elevation, long color, R0_2 padding, w0.c_2 border, int changedFlags) {
      this.modifier = modifier;
      this.shape = shape;
      this.leading = leading;
      this.trailing = trailing;
      this.content = content;
      this.fabSlot = fabSlot;
      this.elevation = elevation;
      this.color = color;
      this.padding = padding;
      this.border = border;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      ((Number)p2).intValue();
      // The value given to o0.q_2.F is the fixed 49, so every replay passes the same flags
      // whatever was captured.
      int changedFlags = o0.q_2.F(49);
      ContainerKt.Surface(this.modifier, this.shape, this.leading, this.trailing, this.content, this.fabSlot, this.elevation, this.color, this.padding, this.border, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
