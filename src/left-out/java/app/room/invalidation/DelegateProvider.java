/*
 * Declares a single accessor that hands callers an h3.b_2 delegate.
 */
package app.room.invalidation;

public interface DelegateProvider {
    h3.b_2 getDelegate();
}
