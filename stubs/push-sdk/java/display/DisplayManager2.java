// Stands in for the maker's push SDK display channel: "1" shows popups, "2" notifications,
// both through PushNotifier; with the helpers PushNotifier inherits.
package display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import app.error.ChannelException;
import app.error.DeviceException;
import app.network.SmpPreferences;
import app.notification.DisplayResultHandler;
import app.notification.PushNotifier;

public abstract class DisplayManager2 {
    public abstract void display(Context context, Bundle data, DisplayResultHandler callback);

    public abstract boolean clear(Context context, int displayId);

    /** Null for a channel that has no display. */
    public static DisplayManager2 getInstance(String channelId) {
        if ("1".equals(channelId)) {
            return new PushNotifier(1);
        } else if ("2".equals(channelId)) {
            return new PushNotifier(0);
        }
        return null;
    }

    /** The notification channel the app set for the channel type ("chan_" preference). */
    public static String getChannelId(Context context, int channelType) throws ChannelException {
        String channelId = SmpPreferences.getInstance(context).getChannel(channelType);
        if (TextUtils.isEmpty(channelId)) {
            throw new ChannelException();
        }
        return channelId;
    }

    public static Bitmap loadBitmap(String path) throws DeviceException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new DeviceException("fail to decode " + path);
        }
        return bitmap;
    }

    /** Lets the Bundle, which may come from another process, read the SDK's nested Bundles. */
    public static void sanitize(Bundle data) {
        data.setClassLoader(DisplayManager2.class.getClassLoader());
    }
}
