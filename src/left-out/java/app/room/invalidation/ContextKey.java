/*
 * Marker key with no members; ContextElement exposes one shared instance as KEY.
 */
package app.room.invalidation;

public final class ContextKey implements M9.g_2 {
}
