/*
 * Holds a single elevation value of 32, assigned in the static block.
 */
package app.notices.content;

public abstract class ElevationTokens {
    public static final float elevation;

    static {
        elevation = 32;
    }
}
