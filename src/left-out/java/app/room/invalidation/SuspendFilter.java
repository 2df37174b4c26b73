/*
 * Extends SuspendQueryHandler with a suspending boolean check and a collect step.
 */
package app.room.invalidation;

public interface SuspendFilter extends SuspendQueryHandler {
    Boolean matches(M9.c_2 continuation);

    Object collect(z_2 flow, W9.n_2 block, O9.i_2 lambda);
}
