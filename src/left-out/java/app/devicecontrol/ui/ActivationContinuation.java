/*
 * Holds the state needed to resume ScreenLockController.sendUnlockBroadcast. When resumed, it
 * stores the result, marks label and calls that method again, passing itself as the last argument.
 */
package app.devicecontrol.ui;

public final class ActivationContinuation extends O9.c_2 {
   public Object result;
   public boolean retry;
   public String region;
   public final ScreenLockController owner;
   public String licenseKey;
   public String serial;
   public String packageName;
   public String deviceId;
   public String token;
   public int label;

   public ActivationContinuation(ScreenLockController owner, O9.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets only the sign bit and keeps the low 31 bits, so a label of 2 becomes -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendUnlockBroadcast(null, null, false, null, null, null, null, this);
   }
}
