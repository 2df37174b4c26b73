/*
 * Declares one suspending call that takes a query string and a block.
 */
package app.room.invalidation;

public interface SuspendQueryHandler {
    Object handle(String query, W9.k_2 block, O9.c_2 continuation);
}
