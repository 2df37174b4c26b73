/*
 * Parses the optional "button" array of a notification message into NotificationButton objects.
 * Each button needs a "title" and its own required "action" array, which ClickAction.parseActions
 * parses. Referrer and JSON errors from those actions therefore propagate and abort the whole
 * button list.
 */
package marketing;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.InvalidReferrerException;

public final class NotificationButton {
    public ArrayList clickActions;
    public String title;

    /**
     * 노티피케이션 버튼 파싱
     *
     * @param mid      mid
     * @param messageObject resource
     * @return 노티피케이션 버튼 파싱
     * @throws JSONException 필수 리소스가 포함되지 않음
     */
    public static ArrayList parseButtons(
            final Context context, final String mid, final JSONObject messageObject)
            throws JSONException, InvalidReferrerException {
        final ArrayList list = new ArrayList<>();
        // A missing or empty "button" array returns an empty list, never null.
        final JSONArray jsonArray = messageObject.optJSONArray("button");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final NotificationButton notificationButton = new NotificationButton();
                notificationButton.title = jsonObject.getString("title");
                // Each button passes its own object, so the button element itself must contain the
                // "action" array.
                notificationButton.clickActions = ClickAction.parseActions(context, mid, jsonObject);
                list.add(notificationButton);
            }
        }
        return list;
    }
}
