/*
 * Holds the state needed to resume FocusWebViewLauncher.sendCloseBroadcast. invokeSuspend saves
 * the result, sets label's sign bit and calls sendCloseBroadcast again with itself as the last
 * argument.
 */
package app.devicecontrol.ui;

public final class SessionCheckContinuation extends O9.c_2 {
   public Object result;
   public final FocusWebViewLauncher owner;
   public String token;
   public String sessionId;
   public int label;

   public SessionCheckContinuation(FocusWebViewLauncher owner, O9.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendCloseBroadcast(null, null, this);
   }
}
