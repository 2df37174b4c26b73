/*
 * Marker interface with no members; TokenDefaults implements it.
 */
package app.tokens;

public interface TokenSource {
}
