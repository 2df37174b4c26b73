/*
 * Keeps resume state, including an int array slot, for an a call on an I.I_2 owner, and re-enters
 * owner.a with itself when resumed.
 */
package app.room.invalidation;

public final class IntArrayStateMachine extends O9.c_2 {
    public final I.I_2 owner;
    public int[] values;
    public Object result;
    public int label;

    public IntArrayStateMachine(I.I_2 owner, M9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing Integer.MIN_VALUE sets the top bit but keeps the low bits, so a stored label of 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
