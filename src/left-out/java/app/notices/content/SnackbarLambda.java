/*
 * Keeps every argument of a ComposeUtils.Snackbar call, including label text, colours, shape and a
 * trailing slot. It calls Snackbar again whenever it is invoked with a composer. The changed and
 * flags fields are passed as the last two arguments, and the int handed to invoke is ignored.
 */
package app.notices.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import widgets.ComposeUtils;

public final class SnackbarLambda implements Function2 {
   public final W9.a_2 state;
   public final C0.q_2 modifier;
   public final boolean enabled;
   public final k0.x_2 colors;
   public final M.k_2 shape;
   public final String label;
   public final Function2 trailingContent;
   public final int changed;
   public final int flags;

   public SnackbarLambda(W9.a_2 state, C0.q_2 modifier, boolean enabled, k0.x_2 colors, M.k_2 shape, String label, Function2 trailingContent, int changed, int flags) {
      this.state = state;
      this.modifier = modifier;
      this.enabled = enabled;
      this.colors = colors;
      this.shape = shape;
      this.label = label;
      this.trailingContent = trailingContent;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      ((Number)p2).intValue();
      // Bit 0 of the captured changed value is forced on before o0.q_2.F, so 2 becomes 3. The
      // flags value is forwarded as captured.
      int changedFlags = o0.q_2.F(this.changed | 1);
      int defaultFlags = this.flags;
      ComposeUtils.Snackbar(this.state, this.modifier, this.enabled, this.colors, this.shape, this.label, this.trailingContent, composer, changedFlags, defaultFlags);
      return Unit.INSTANCE;
   }
}
