/*
 * Holds one A0.E_2 connection in a final field, set once at construction.
 */
package app.room.invalidation;

public final class ConnectionHolder {
    public final A0.E_2 connection;

    public ConnectionHolder(A0.E_2 connection) {
        this.connection = connection;
    }
}
