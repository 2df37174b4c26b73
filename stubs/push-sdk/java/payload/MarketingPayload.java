// Stands in for the maker's push SDK payload holder: a queued SDK event (type + data Bundle),
// a time range (start, end) or the ids of a custom-content request (messageId, userId, data).
package payload;

import android.os.Bundle;

import alarm.AlarmMessage;
import alarm.EventType2;
import alarm.MarketingActionType;

public class MarketingPayload {
    public final int kind;
    public EventType2 eventType;
    public Object data;
    public String messageId;
    public String userId;
    public Object start;
    public Object end;

    public MarketingPayload(int kind, EventType2 eventType, Bundle data) {
        this.kind = kind;
        this.eventType = eventType;
        this.data = data;
    }

    public MarketingPayload(String messageId, String userId, String data) {
        this.kind = 1;
        this.messageId = messageId;
        this.userId = userId;
        this.data = data;
    }

    public MarketingPayload(Object start, Object end) {
        this.kind = 2;
        this.start = start;
        this.end = end;
    }

    /** Identifies the alarm or job work of this payload; a later one with the same key replaces it. */
    public String key() {
        return eventType == null ? "" : eventType.name();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (eventType != null) {
            bundle.putString("event_type", eventType.name());
        }
        if (data instanceof Bundle) {
            bundle.putBundle("event_data", (Bundle) data);
        }
        return bundle;
    }

    /** Reads back what toBundle wrote; an alarm comes back as an AlarmMessage. */
    public static MarketingPayload fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Bundle data = bundle.getBundle("event_data");
        String action = bundle.getString("alarm_action");
        if (action != null) {
            return new AlarmMessage(MarketingActionType.valueOf(action), data, bundle.getString("alarm_mid"));
        }
        String type = bundle.getString("event_type");
        return new MarketingPayload(19, type == null ? null : EventType2.valueOf(type), data);
    }
}
