/*
 * Holds one shared ColorSpaceKey built with a null argument.
 */
package svg.render;

public abstract class EmptyHolder {

    public static final keys.ColorSpaceKey EMPTY = new keys.ColorSpaceKey(null);
}
