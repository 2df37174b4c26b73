/*
 * Stores the arguments of a ContainerKt.SurfaceContent call and issues that call again each time
 * it is invoked with a composer. Three Function2 slots and a W9.p_2 slot are forwarded unchanged,
 * alongside the shape, padding and border values. The second invoke argument is read but ignored.
 */
package app.notices.content;

import O.R0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FabLambda implements Function2 {
   public final C0.q_2 modifier;
   public final w0.c_2 shape;
   public final Function2 leading;
   public final Function2 trailing;
   public final Function2 content;
   public final W9.p_2 slot;
   public final int elevation;
   public final R0_2 padding;
   public final w0.c_2 border;
   public final int changed;

   public FabLambda(C0.q_2 modifier, w0.c_2 shape, Function2 leading, Function2 trailing, Function2 content, W9.p_2 slot, int elevation, R0_2 padding, w0.c_2 border, int changed) {
      this.modifier = modifier;
      this.shape = shape;
      this.leading = leading;
      this.trailing = trailing;
      this.content = content;
      this.slot = slot;
      this.elevation = elevation;
      this.padding = padding;
      this.border = border;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      ((Number)p2).intValue();
      // Only the captured changed field feeds the flags. ORing with 1 forces bit 0, so 8 becomes 9
      // before o0.q_2.F.
      int changedFlags = o0.q_2.F(this.changed | 1);
      ContainerKt.SurfaceContent(this.modifier, this.shape, this.leading, this.trailing, this.content, this.slot, this.elevation, this.padding, this.border, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
