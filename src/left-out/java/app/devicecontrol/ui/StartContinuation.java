/*
 * Holds the state needed to resume DeviceControlSyncer.syncDevices. invokeSuspend stores the
 * result, sets the sign bit of label and re-enters syncDevices, passing false, null and this
 * continuation.
 */
package app.devicecontrol.ui;

public final class StartContinuation extends O9.c_2 {
   public Object result;
   public boolean forced;
   public boolean enabled;
   public String host;
   public String token;
   public final DeviceControlSyncer owner;
   public int label;

   public StartContinuation(DeviceControlSyncer owner, M9.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.syncDevices(false, false, null, null, false, false, this);
   }
}
