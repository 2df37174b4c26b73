/*
 * Holds two float icon sizes, 6 and 16, written as int literals that Java widens to float.
 */
package classroom.theme;

public abstract class IconSizeTokens {

    public static final float smallIconSize = 6;
    public static final float iconSize = 16;
}
