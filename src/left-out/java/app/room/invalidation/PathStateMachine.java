/*
 * Keeps resume state, including a P8.b_2 path slot, for a suspending call on a K_2 owner, and
 * re-enters K_2.b with the owner and itself when resumed.
 */
package app.room.invalidation;

public final class PathStateMachine extends O9.c_2 {
    public final K_2 owner;
    public P8.b_2 path;
    public Object result;
    public int label;

    public PathStateMachine(K_2 owner, O9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the top bit keeps the low bits, so the state number held in label survives the
        // re-entry.
        this.label |= Integer.MIN_VALUE;
        return K_2.b(this.owner, this);
    }
}
