/*
 * Holds the state needed to resume FocusWebViewLauncher.startWebView. When resumed it keeps the
 * result, sets the sign bit of label and re-enters startWebView with nulls and itself as the
 * continuation.
 */
package app.devicecontrol.ui;

public final class ValidationContinuation extends O9.c_2 {
   public Object result;
   public final FocusWebViewLauncher owner;
   public String packageName;
   public String licenseKey;
   public String deviceId;
   public String token;
   public int label;

   public ValidationContinuation(FocusWebViewLauncher owner, O9.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.startWebView(null, null, null, this);
   }
}
