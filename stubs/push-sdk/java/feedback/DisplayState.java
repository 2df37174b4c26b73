// Stands in for the maker's push SDK marketing states, stored by name in the card table's state
// column.
package feedback;

public enum DisplayState {
    INCOMP_RESOURCE, INCOMP_GET_STATUS_API, INCOMP_DISPLAY, DISPLAYED, GONE, FAILED, CANCELED;

    /** Null for a name that is no state. */
    public static DisplayState fromName(String name) {
        for (DisplayState state : values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return null;
    }
}
