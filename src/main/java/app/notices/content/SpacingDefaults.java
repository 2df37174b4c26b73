/*
 * Three float spacing constants: 6, 3 and 2.
 */
package app.notices.content;

public abstract class SpacingDefaults {
    public static final float smallSpacing = 6.f;
    public static final float mediumSpacing = 3.f;
    public static final float tinySpacing = 2.f;

}
