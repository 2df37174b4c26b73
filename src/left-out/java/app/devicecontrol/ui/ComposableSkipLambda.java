/*
 * Singleton two-argument callback. It either skips its work through the composer or draws a
 * loading view with PushMessageUtils.renderLoading, and returns B_2.a in both cases.
 */
package app.devicecontrol.ui;

import I9.B_2;

import W9.n_2;

import marketing.PushMessageUtils;

public final class ComposableSkipLambda implements n_2 {
   public static final ComposableSkipLambda INSTANCE = new ComposableSkipLambda();

   public ComposableSkipLambda() {
      super();
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      o0.p_2 composer = (o0.p_2)p1;
      // Skips when nothing changed and the composer allows skipping.
      if ((((Number)p2).intValue() & 3) == 2 && composer.B()) {
         composer.U();
      } else {
         PushMessageUtils.renderLoading(0, composer);
      }

      return B_2.a;
   }
}
