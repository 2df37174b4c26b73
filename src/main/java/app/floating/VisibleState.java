/*
 * Visibility phases; VisibilityHelper treats HIDE and ANIMATING_TO_HIDE alike when it reschedules
 * the show.
 */
package app.floating;

public enum VisibleState {
    STATE_SHOW,
    STATE_HIDE,
    STATE_ANIMATING_TO_SHOW,
    STATE_ANIMATING_TO_HIDE,
    STATE_NONE
}
