package app.devicecontrol.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * Passes enabled to OnBackPressedCallback unchanged; only handleOnBackPressed() is overridden.
 */
public final class WindowFlagState extends OnBackPressedCallback {
   public WindowFlagState(boolean enabled) {
      super(enabled);
   }

   @Override
   public final void handleOnBackPressed() {
      // Does nothing when invoked.
   }
}
