/*
 * Keeps resume state for a K_2.d call, with public slots for two counters, a session and table
 * names, and re-enters K_2.d with itself.
 */
package app.room.invalidation;

public final class TableNamesStateMachine extends O9.c_2 {
    /**
     * This class writes only result and label; the other public fields are left for the owner's
     * method to fill.
     */
    public int i;
    public int j;
    public SuspendQueryHandler session;
    public String tableName;
    public String[] tableNames;
    public final K_2 owner;
    public Object result;
    public int label;

    public TableNamesStateMachine(K_2 owner, O9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The top bit is added while the low bits keep the stored state number.
        this.label |= Integer.MIN_VALUE;
        return K_2.d(this.owner, null, 0, this);
    }
}
