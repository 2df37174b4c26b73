package classroom.theme;

/**
 * Values do not rise with the names: large is 30, medium is 32, small is 24.
 */
public abstract class SpacingTokens {

    public static final float spacingLarge = 30;

    public static final float spacingMedium = 32;

    public static final float spacingSmall = 24;
}
