// Stands in for the maker's push SDK marketing alarm: a step (kind + data) for one marketing id.
package alarm;

import android.os.Bundle;

import payload.MarketingPayload;

public final class AlarmMessage extends MarketingPayload {
    public final MarketingActionType actionType;

    public AlarmMessage(MarketingActionType actionType, Bundle data, String messageId) {
        super(0, null, data);
        this.actionType = actionType;
        this.messageId = messageId;
    }

    @Override
    public String key() {
        return actionType.name() + "/" + messageId;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("alarm_action", actionType.name());
        bundle.putString("alarm_mid", messageId);
        return bundle;
    }
}
