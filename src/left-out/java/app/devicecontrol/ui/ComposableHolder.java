/*
 * Keeps one shared w0.c_2, built once when the class loads, that wraps
 * ComposableSkipLambda.INSTANCE.
 */
package app.devicecontrol.ui;

public abstract class ComposableHolder {
   public static final w0.c_2 CACHED_LAMBDA;

   static {
      CACHED_LAMBDA = new w0.c_2(ComposableSkipLambda.INSTANCE, 964143113, false);
   }
}
