/*
 * Keeps resume state for a K_2.c call, with public slots for two counters, a size, a
 * SuspendQueryHandler session and table names, and re-enters K_2.c with itself.
 */
package app.room.invalidation;

public final class ScopedSuspendMachine extends O9.c_2 {
    /**
     * This class writes only result and label; the other public fields are left for the owner's
     * method to fill.
     */
    public int i;
    public int j;
    public SuspendQueryHandler session;
    public int size;
    public String tableName;
    public String[] tableNames;
    public final K_2 owner;
    public Object result;
    public int label;

    public ScopedSuspendMachine(K_2 owner, O9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing Integer.MIN_VALUE keeps the low bits, so label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return K_2.c(this.owner, null, 0, this);
    }
}
