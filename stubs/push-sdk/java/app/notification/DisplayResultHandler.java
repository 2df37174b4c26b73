// Stands in for the maker's push SDK display result handling: a shown marketing becomes
// DISPLAYED with CONSUMED feedback and alarms that clear it at its clear time and watch for its
// notification to go; a failure marks it failed; a delayed popup is retried.
package app.notification;

import android.content.Context;
import android.os.Bundle;

import alarm.AlarmMessage;
import alarm.MarketingActionType;
import app.model.MarketingInterval;
import feedback.DisplayState;
import feedback.FailReason;
import marketing.FeedbackManager;
import marketing.MarketingMessage;
import marketing.PushMessageUtils;
import storage.FeedbackDb;

public final class DisplayResultHandler {
    public final String mid;
    public final long clearTime;
    public final boolean isFirstDisplay;

    public DisplayResultHandler(String mid, long clearTime, boolean isFirstDisplay) {
        this.mid = mid;
        this.clearTime = clearTime;
        this.isFirstDisplay = isFirstDisplay;
    }

    /**
     * A result sent by broadcast (HANDLE_DISPLAY_RESULT): "mid", "clear_time",
     * "is_first_display", "result" ("success", "retry" or else failure), "result_msg",
     * "fail_reason" (a FailReason value).
     */
    public static void handle(Context context, Bundle extras) {
        if (extras == null || extras.getString("mid") == null) {
            return;
        }
        DisplayResultHandler handler = new DisplayResultHandler(extras.getString("mid"),
                extras.getLong("clear_time"), extras.getBoolean("is_first_display", true));
        String result = extras.getString("result");
        if ("success".equals(result)) {
            handler.onSuccess(context, extras.getString("result_msg"), extras.getBoolean("watch_clear"));
        } else if ("retry".equals(result)) {
            handler.onRetry(context);
        } else {
            FailReason reason = FailReason.fromValue(extras.getInt("fail_reason"));
            handler.onFailure(context, extras.getString("result_msg"),
                    reason != null ? reason : FailReason.CLIENT_INTERNAL_ERROR);
        }
    }

    /** watchClear: the display is a notification whose removal is checked periodically. */
    public void onSuccess(Context context, String message, boolean watchClear) {
        FeedbackDb db = FeedbackDb.open(context);
        if (db == null) {
            return;
        }
        try {
            db.setState(mid, DisplayState.DISPLAYED);
            db.setRetryCount(0, mid);
        } finally {
            db.close();
        }
        if (isFirstDisplay) {
            FeedbackManager.addFeedback(context, mid, FailReason.CONSUMED, message);
        }
        if (clearTime > System.currentTimeMillis()) {
            PushMessageUtils.scheduleAlarm(context, new AlarmMessage(MarketingActionType.CLEAR, null, mid), clearTime, 0);
        }
        if (watchClear) {
            PushMessageUtils.scheduleAlarm(context, new AlarmMessage(MarketingActionType.CHECK_NOTIFICATION_CLEARED, null, mid),
                    System.currentTimeMillis() + MarketingInterval.checkDelayMillis, 0);
        }
    }

    public void onFailure(Context context, String message, FailReason reason) {
        MarketingMessage.changeToFailed(context, mid, reason, message);
    }

    /** Tries the display again a check period later. */
    public void onRetry(Context context) {
        Bundle data = new Bundle();
        data.putString("marketing_sub_action", "display");
        data.putBoolean("is_first_display", isFirstDisplay);
        PushMessageUtils.scheduleAlarm(context, new AlarmMessage(MarketingActionType.BASIC, data, mid),
                System.currentTimeMillis() + MarketingInterval.checkDelayMillis, 0);
    }
}
