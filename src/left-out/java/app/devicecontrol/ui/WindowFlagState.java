package app.devicecontrol.ui;

import f.w_2;

/**
 * Passes enabled to w_2 unchanged; only b() is overridden.
 */
public final class WindowFlagState extends w_2 {
   public WindowFlagState(boolean enabled) {
      super(enabled);
   }

   @Override
   public final void b() {
      // Does nothing when invoked.
   }
}
