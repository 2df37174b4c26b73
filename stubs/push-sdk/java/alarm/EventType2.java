// Stands in for the maker's push SDK event types: the kinds of queued SDK work that are not
// marketing alarms (see uiutil.ComposeUtils, which handles them).
package alarm;

public enum EventType2 {
    HANDLE_BOOT_COMPLETED_EVENT,
    UPLOAD_EXTERNAL_FEEDBACK,
    SAVE_APP_USAGE,
    FCM_SERVICE_COMPLEMENTARY_EVENT,
    UPLOAD_CLIENTS
}
