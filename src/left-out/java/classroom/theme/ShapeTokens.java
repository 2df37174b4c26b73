package classroom.theme;

public abstract class ShapeTokens {
    public static final long largeCornerRadius;
    public static final long smallCornerRadius;

    static {
        // Both radii are fixed when the class loads and shared by every caller.
        smallCornerRadius = h1.f_2.r(13);
        largeCornerRadius = h1.f_2.r(20);
    }
}
