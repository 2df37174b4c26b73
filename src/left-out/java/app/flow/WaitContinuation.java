/*
 * Holds the state needed to resume UserSessionRepository.waitForLogin. invokeSuspend stores the
 * result, sets the sign bit of label and re-enters waitForLogin with itself as the continuation.
 */
package app.flow;

public final class WaitContinuation extends O9.c_2 {
   public Object result;
   public final UserSessionRepository owner;
   public int label;

   public WaitContinuation(UserSessionRepository owner, O9.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.waitForLogin(this);
   }
}
