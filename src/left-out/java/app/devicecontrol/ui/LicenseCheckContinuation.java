/*
 * Holds the state needed to resume ScreenLockController.showLockScreen. On resumption it saves the
 * result, sets the sign bit of label and re-enters showLockScreen with itself as the continuation.
 */
package app.devicecontrol.ui;

public final class LicenseCheckContinuation extends O9.c_2 {
   public Object result;
   public final ScreenLockController owner;
   public String licenseKey;
   public String deviceId;
   public String token;
   public int label;

   public LicenseCheckContinuation(ScreenLockController owner, O9.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.showLockScreen(null, null, this);
   }
}
