/*
 * Captures the arguments of FileUtils.ProgressIndicator and calls it again on invoke with the
 * given composer. Two int fields carry the flags, and the float and long values are forwarded as
 * stored. The int passed to invoke is ignored.
 */
package app.notices.content;

import app.deviceinfo.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressIndicatorLambda implements Function2 {
   public final C0.q_2 modifier;
   public final long color;
   public final long contentColor;
   public final float strokeWidth;
   public final int progress;
   public final int changed;

   /**
    * The constructor parameter order differs from the field order. Callers must pass strokeWidth,
    * progress, changed, colour, contentColor and modifier, in that sequence.
    */
   public ProgressIndicatorLambda(float strokeWidth, int progress, int changed, long color, long contentColor, C0.q_2 modifier) {
      this.modifier = modifier;
      this.color = color;
      this.contentColor = contentColor;
      this.strokeWidth = strokeWidth;
      this.progress = progress;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      ((Number)p2).intValue();
      // The progress field, with bit 0 forced on, goes through o0.q_2.F to become the second
      // argument. The changed field is passed unchanged as the third, so a progress of 2 is handed
      // to F as 3.
      int changedFlags = o0.q_2.F(this.progress | 1);
      int defaultFlags = this.changed;
      FileUtils.ProgressIndicator(this.strokeWidth, changedFlags, defaultFlags, this.color, this.contentColor, this.modifier, composer);
      return Unit.INSTANCE;
   }
}
