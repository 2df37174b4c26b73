// Stands in for the maker's push SDK marketing alarm kinds. One alarm of each kind can be
// pending per marketing id.
package alarm;

public enum MarketingActionType {
    BASIC, CHECK_NOTIFICATION_CLEARED, CLEAR, SCREEN_ON
}
