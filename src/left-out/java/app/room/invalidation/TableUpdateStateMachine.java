/*
 * Keeps resume state, including a P8.b_2 path slot, for the owner's e call, and re-enters owner.e
 * with itself when resumed.
 */
package app.room.invalidation;

public final class TableUpdateStateMachine extends O9.c_2 {
    public final K_2 owner;
    public Object result;
    public int label;
    public P8.b_2 path;

    public TableUpdateStateMachine(K_2 owner, O9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing Integer.MIN_VALUE keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.e(this);
    }
}
