/*
 * Composes a ContainerKt.SurfaceLayout from captured slots and colours, unless the incoming int
 * and the composer say the call can be skipped. Unlike the sibling replay classes, it reads the
 * int argument and acts on it rather than discarding it. The flags field is passed as the layout's
 * first argument, not as change flags.
 */
package app.notices.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FooterLambda implements Function2 {
   public final int flags;
   public final w0.c_2 modifier;
   public final w0.c_2 border;
   public final Function2 leading;
   public final Function2 trailing;
   public final O.s0_2 colors;
   public final Function2 content;
   public final W9.p_2 slot;

   public FooterLambda(int flags, w0.c_2 modifier, w0.c_2 border, Function2 leading, Function2 trailing, O.s0_2 colors, Function2 content, W9.p_2 slot) {
      this.flags = flags;
      this.modifier = modifier;
      this.border = border;
      this.leading = leading;
      this.trailing = trailing;
      this.colors = colors;
      this.content = content;
      this.slot = slot;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      int changed = ((Number)p2).intValue();
      // Only when the low two bits equal exactly 2 and composer.B() returns true does composer.U()
      // run. In that case no layout is emitted. An int of 6 (binary 110) with B() true takes this
      // path, while 3 or 1 always composes.
      if ((changed & 3) == 2 && composer.B()) {
         composer.U();
      } else {
         int position = this.flags;
         w0.c_2 modifierLambda = this.modifier;
         w0.c_2 borderLambda = this.border;
         Function2 leadingSlot = this.leading;
         Function2 trailingSlot = this.trailing;
         O.s0_2 footerColors = this.colors;
         Function2 contentSlot = this.content;
         W9.p_2 bodySlot = this.slot;
         // The final argument is the constant 0, not a value derived from the incoming changed
         // int.
         ContainerKt.SurfaceLayout(position, modifierLambda, borderLambda, leadingSlot, trailingSlot, footerColors, contentSlot, bodySlot, composer, 0);
      }

      return Unit.INSTANCE;
   }
}
