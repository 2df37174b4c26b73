/*
 * Pairs a table name with a synced flag, both fixed at construction.
 */
package app.room.invalidation;

public final class TableConfig {
    public final String tableName;
    public final boolean synced;

    public TableConfig(String tableName, boolean synced) {
        this.tableName = tableName;
        this.synced = synced;
    }

    /**
     * Sets the same two fields with the parameters in swapped order.
     */
    public TableConfig(boolean synced, String tableName) {
        this.synced = synced;
        this.tableName = tableName;
    }
}
