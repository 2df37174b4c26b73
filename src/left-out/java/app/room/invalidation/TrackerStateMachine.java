/*
 * Keeps resume state, with one Object state slot, for a K_2.a call, and re-enters K_2.a with the
 * owner, null and itself when resumed.
 */
package app.room.invalidation;

public final class TrackerStateMachine extends O9.c_2 {
    public final K_2 owner;
    public Object state;
    public Object result;
    public int label;

    public TrackerStateMachine(K_2 owner, O9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The top bit is added while the low bits keep the stored state number.
        this.label |= Integer.MIN_VALUE;
        return K_2.a(this.owner, null, this);
    }
}
