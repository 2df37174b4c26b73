/*
 * Anchor slots; ToolbarAnchorProvider switches on ordinals 0 to 2, so keep this order.
 */
package app.floating;

public enum AnchorPoint {
    START_FIRST,
    START_SECOND,
    END_FIRST
}
