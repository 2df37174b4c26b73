/*
 * Turns a push payload Bundle into either a system notification or a popup started through
 * SmpBaseService, depending on the type given to the constructor (0 for notification, anything
 * else for popup). In notification mode, display validates the bundle and calls buildNotification,
 * which assembles text, styles, action buttons, custom RemoteViews and click/delete
 * PendingIntents. It then calls applyNotificationSettings to override flags, colour, vibration and
 * sound before NotificationManager posts the result. Every outcome is reported through the
 * DisplayResultHandler callback as success, failure with a FailReason, or retry. The static
 * landingPageLaunchable flag is shared state: it is written while click intents are built and read
 * by display right after buildNotification returns, so it only describes the notification just
 * built. Popups are delayed while the screen is interactive unless the payload allows disturbing,
 * and they replace any popup whose id is stored in RealTimeSettings.
 */
package app.notification;

import app.deviceinfo.DeviceUtils;
import display.DisplayManager2;
import app.error.ChannelException;
import app.error.DeviceException;
import error.IconException;
import app.error.InternalException;
import app.error.OperationException;
import app.error.PolicyException;
import app.error.ProviderRestrictionException;
import app.landing.ActionDispatcher;
import app.network.SmpPreferences;
import app.notice.CustomContentParser;
import app.prefs.PrefsBase;
import app.push.SmpBaseService;
import app.push.SmpStateException;
import realtime.RealTimeSettings;
import feedback.FailReason;
import app.shared.ui.CommonHelper;
import app.ui.visibility.ViewVisibilityUtils;
import marketing.ClickAction;
import storage.FeedbackDb;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import logging.Logger2;

import com.samsung.android.sdk.smp.SmpReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Creates and displays notifications or popups
 */
public final class PushNotifier extends DisplayManager2 {

    private static final String TAG = "b";

    /**
     * 0 : NOTIFICATION<br>
     * otherwise : POPUP
     */
    public final int type;

    /**
     * Set while click PendingIntents are built: true once a landing intent resolved on the first
     * pass or the pre-31 broadcast route is used, and false when getClickPendingIntent had to fall
     * back. display reads it straight after buildNotification to decide whether to add the
     * landing_page_may_not_launchable message. Because it is static, every PushNotifier instance
     * shares it.
     */
    public static boolean landingPageLaunchable = false;

    /**
     * Fixes the mode used by this instance's clear and display calls: 0 handles system
     * notifications, and any other value handles popups.
     */
    public PushNotifier(int type) {
        this.type = type;
    }

    /**
     * Picks the collapsed banner/flipper item layout from the device screen type. "type2" gets one
     * layout, "type3" is rejected with PolicyException, and any other value, including null, gets
     * the default layout. It is used for the type-2 banner and for each collapsed flipper image,
     * so a type3 device can show neither.
     */
    public static int getLayoutId(Context c) throws PolicyException {
        String screenType = DeviceUtils.getScreenType(c);
        if ("type3".equals(screenType)) {
            Logger2.e(TAG, "fail to get banner or viewflipper layout id. invalid contents type : " + screenType);
            throw new PolicyException();
        } else if ("type2".equals(screenType)) {
            return 2131624020;
        } else {
            return 2131624019;
        }
    }

    /**
     * Walks the links in order and returns on the first decision. A link of type "ignore" makes
     * the click behave like dismissal via getClearPendingIntent. The first link whose landing
     * intent resolves becomes an activity PendingIntent, with landingPageLaunchable set to true.
     * If none resolve, the first saved link is resolved again with the boolean after the action
     * set to false. A null result there raises OperationException("landing_page_error"); otherwise
     * the intent is used but marked not launchable. Example: with links [app, web] where only web
     * resolves, the web intent is returned.
     */
    public static PendingIntent getClickPendingIntent(Context context, String mid, int contentId,
            int displayId, ArrayList<Bundle> buttonClickLinks, boolean isButton, boolean isPLink)
            throws InternalException, OperationException {
        Logger2.d(TAG, mid, "get click pending intent. isButton:" + isButton + ", isPLink:" + isPLink);
        // The request code is displayId, so with FLAG_UPDATE_CURRENT a later call producing a
        // matching intent for the same displayId updates the existing PendingIntent's extras
        // instead of adding a second one. FLAG_IMMUTABLE stops receivers from filling in the
        // intent.
        int intentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        ClickAction savedAction = null;
        ActionDispatcher actionDispatcher = new ActionDispatcher(1);
        for (Bundle bundle : buttonClickLinks) {
            ClickAction action = ClickAction.fromBundle(bundle);
            if ("ignore".equals(action.type)) {
                Logger2.d(TAG, mid, "click intent : switch to delete intent. link type:" + action.type);
                return getClearPendingIntent(displayId, context, mid);
            } else {
                Intent intent = actionDispatcher.getLandingIntent(context, mid, contentId, action,
                        true, isButton, isPLink);
                if (intent != null) {
                    landingPageLaunchable = true;
                    return PendingIntent.getActivity(context, displayId, intent, intentFlag);
                }

                // Only the first unresolved action is kept; it is the one retried after the loop.
                if (savedAction == null) {
                    savedAction = action;
                }
            }
        }

        Intent intent = actionDispatcher.getLandingIntent(context, mid, contentId, savedAction, false, isButton, isPLink);
        if (intent == null) {
            Logger2.w(TAG, mid, "fail to get click intent. nothing supported");
            throw new OperationException("landing_page_error");
        }
        
        Logger2.i(TAG, mid, "landing page may not be launchable");
        landingPageLaunchable = false;
        return PendingIntent.getActivity(context, displayId, intent, intentFlag);
    }

    /**
     * Builds the broadcast to SmpReceiver that is sent when the notification is dismissed or an
     * "ignore" link is tapped, carrying mid, display_id and marketingType "1". Using displayId as
     * the request code keeps one clear intent per displayed item.
     */
    public static PendingIntent getClearPendingIntent(int displayId, Context context, String mid) {
        Intent intent = new Intent(context, SmpReceiver.class);
        intent.setAction("com.samsung.android.sdk.smp.MARKETING_CLEAR");
        intent.putExtra("mid", mid);
        intent.putExtra("display_id", displayId);
        intent.putExtra("marketingType", "1");
        int intentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, displayId, intent, intentFlag);
    }

    @SuppressWarnings("deprecation")
    public static Notification buildNotification(Context context, Bundle data, int displayId)
            throws IconException, ChannelException, DeviceException, InternalException,
            PolicyException, OperationException {

        // Both template keys must be valid. f_type must be 1 to 3 and chooses the collapsed
        // content: 1 is basic text, 2 a banner image, 3 an image flipper. e_type must be 1, 2, 4
        // or 5 and chooses the expanded area: 2 is big picture, 4 big text, 5 a flipper, and 1
        // adds nothing further here. Example: f_type 3 with e_type 3 is rejected with
        // InternalException before anything else is read.
        int tempType = data.getInt("f_type", -1);
        int layoutType = data.getInt("e_type", -1);
        if (tempType < 1 || tempType > 3
                || (layoutType != 1 && layoutType != 2
                    && layoutType != 4 && layoutType != 5)) {
            Logger2.e(TAG, "fail to get notification. not supported type");
            throw new InternalException();
        }

        String mid = data.getString("mid");
        String tickerText = data.getString("ticker");
        
        int appIcon;

        // the sdk refuses to build notifications for unsupported countries
        try {
            try {
                if (!DeviceUtils.isCountrySupported()) {
                    throw new SmpStateException("The current country code is not supported on this sdk. should check the sdk that you are importing.");
                }
            } catch (ProviderRestrictionException e) {
                throw new SmpStateException(e.message);
            }
        } catch (SmpStateException e) {
            Logger2.e(TAG, "fail to get notification. IllegalStateException. " + e.toString());
            throw new InternalException();
        }

        try {
            // The app's icon resource is read first because it is the small-icon fallback. A
            // negative id, or any failure reading ApplicationInfo, ends the build with
            // IconException, which display reports as app_icon_not_found.
            appIcon = CommonHelper.getApplicationInfoCompat(0, context, context.getPackageName()).icon;
            if (appIcon < 0) {
                throw new IconException();
            }
        } catch (Exception e) {
            Logger2.e("a", e.toString());
            throw new IconException();
        }

        String smallIconPath = data.getString("small_icon");

        ArrayList<Bundle> arrClickLinks = new ArrayList<>();
        // Collects click_link0 to click_link4 and stops at the first gap, so with click_link0 and
        // click_link2 present only click_link0 is used. At least one link, a mid and a ticker are
        // required, checked just below.
        for (int i = 0; i < 5; i++) {
            Bundle link = data.getBundle("click_link" + i);
            if (link != null) {
                arrClickLinks.add(link);
            } else {
                break;
            }
        }
        if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(tickerText) || arrClickLinks.size() == 0) {
            Logger2.e(TAG, "fail to get notification. invalid data");
            throw new InternalException();
        }

        boolean isPLink = data.getBoolean("p_link", false);

        // channel_type is mapped to the channel id that the builder requires; a missing key is
        // passed on as -1.
        int notifyChannel = data.getInt("channel_type", -1);
        String channelId = getChannelId(context, notifyChannel);

        Notification.Builder builder = new Notification.Builder(context, channelId).setOngoing(false)
                .setTicker(tickerText);

        // A non-empty small_icon path is decoded into a bitmap icon; otherwise the launcher icon
        // resource read above is used.
        if (!TextUtils.isEmpty(smallIconPath)) {
            Icon resource = Icon.createWithBitmap(loadBitmap(smallIconPath));
            builder.setSmallIcon(resource);
        } else {
            builder.setSmallIcon(appIcon);
        }

        if (tempType == 1) {
            setBasicContent(context, builder, data);
        }

        // Big picture needs content_text, used as the expanded summary, and a non-empty
        // big_picture path. sub_content_text, when present, replaces the collapsed text set by
        // setBasicContent.
        if (layoutType == 2) {
            setBasicContent(context, builder, data);
            String contents = data.getString("content_text");
            String bigPicturePath = data.getString("big_picture");
            if (contents == null || TextUtils.isEmpty(bigPicturePath)) {
                Logger2.e(TAG, "fail to build bigpicture notification. invalid map");
                throw new InternalException();
            }
            Bitmap bigPicture = loadBitmap(bigPicturePath);
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                    .bigPicture(bigPicture).setSummaryText(contents);
            builder.setStyle(bigPictureStyle);

            String resuming = data.getString("sub_content_text");
            if (resuming != null) {
                builder.setContentText(resuming);
            }

        } else if (layoutType == 4) {
            // Big text shows the full content_text when expanded; as with big picture,
            // sub_content_text overrides the collapsed line.
            setBasicContent(context, builder, data);
            String contents = data.getString("content_text");
            if (contents == null) {
                Logger2.e(TAG, "fail to build bigtext notification. invalid map");
                throw new InternalException();
            }

            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle()
                    .bigText(contents);
            builder.setStyle(bigTextStyle);

            String resuming = data.getString("sub_content_text");
            if (resuming != null) {
                builder.setContentText(resuming);
            }
        }

        // Each preference read in this class locks the shared preferences instance. A non-empty
        // noti_group puts the notification into that group.
        PrefsBase pref = SmpPreferences.getInstance(context);
        String notiGroup;
        synchronized (pref) {
            notiGroup = pref.getString("noti_group", null);
        }
        if (!TextUtils.isEmpty(notiGroup)) {
            builder.setGroup(notiGroup);
        }
        
        ArrayList<Bundle> arrBtnList = new ArrayList<>();
        
        // Reads up to three buttons, noti_button0 to noti_button2, again stopping at the first
        // missing one. Each button bundle holds its title and its own click_link0..4 list.
        for (int i = 0; i < 3; i++) {
            Bundle button = data.getBundle("noti_button" + i);
            if (button != null) {
                arrBtnList.add(button);
            } else {
                break;
            }
        }

        String action = null;
        boolean isButtonPLink = data.getBoolean("p_link", false);
        for (int i = 0; i < arrBtnList.size(); i++) {
            Bundle button = arrBtnList.get(i);
            String title = button.getString("title");

            ArrayList<Bundle> buttonLink = new ArrayList<>();
            // This fetches the same bundle as arrBtnList.get(i) again, this time to read its click
            // links.
            Bundle link = data.getBundle("noti_button" + i);
            if (link != null) {
                for (int j = 0; j < 5; j++) {
                    Bundle links = link.getBundle("click_link" + j);
                    if (links != null) {
                        buttonLink.add(links);
                    } else {
                        break;
                    }
                }
            }

            PendingIntent pendingIntent;
            FailReason event = FailReason.CLICKED;
            int index = 1;
            // On target SDK 31 and above, a button tap opens the landing activity directly through
            // getClickPendingIntent, tagged with content id 2, 3 or 4 for buttons 0, 1 and 2 (the
            // body uses 1). Below 31 the tap is a broadcast to SmpReceiver with a per-button
            // action and feedback event, and the button's links are copied into click_link extras.
            if (DeviceUtils.getTargetSdkVersion(context) >= 31) {
                switch (i) {
                    case 0:
                        index = 2;
                        break;
                    case 1:
                        index = 3;
                        break;
                    case 2:
                        index = 4;
                        break;
                    default:
                        index = 1;
                        break;
                }

                pendingIntent = getClickPendingIntent(context, mid, index, displayId, buttonLink, true, isButtonPLink);
            } else {
                switch (i) {
                    case 0:
                        action = "com.samsung.android.sdk.smp.MARKETING_BUTTON_1_CLICK";
                        event = FailReason.CLICKED_BUTTON_1;
                        break;
                    case 1:
                        action = "com.samsung.android.sdk.smp.MARKETING_BUTTON_2_CLICK";
                        event = FailReason.CLICKED_BUTTON_2;
                        break;
                    case 2:
                        action = "com.samsung.android.sdk.smp.MARKETING_BUTTON_3_CLICK";
                        event = FailReason.CLICKED_BUTTON_3;
                        break;
                    default:
                        action = null;
                        break;
                }

                Intent intent = new Intent(context, SmpReceiver.class);
                intent.setAction(action);
                intent.putExtra("mid", mid);
                intent.putExtra("p_link", isButtonPLink);
                intent.putExtra("feedback_event", event.value);
                intent.putExtra("displayid", displayId);

                for (int j = 0; j < buttonLink.size(); j++) {
                    intent.putExtra(ViewVisibilityUtils.concatWithInt(j, "click_link"), buttonLink.get(j));
                }
                int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                // Each button has its own action string, so the three broadcasts remain separate
                // PendingIntents even though they share displayId as the request code.
                pendingIntent = PendingIntent.getBroadcast(context, displayId, intent, flags);
            }

            // Buttons carry no icon and are added in index order.
            Notification.Action notificationAction = new Notification.Action.Builder(null,
                    title, pendingIntent).build();
            builder.addAction(notificationAction);
        }

        RemoteViews viewSwitcher = null;

        // Chooses the collapsed custom view. Type 2 puts the single banner bitmap into the layout
        // from getLayoutId, and type 3 builds a flipper. Type 1 keeps the standard content set
        // earlier and adds no custom view.
        switch (tempType) {
            case 2:
                String bannerPath = data.getString("banner");
                if (bannerPath == null) {
                    Logger2.e(TAG, "fail to make notification. banner path null");
                    throw new InternalException();
                }

                Bitmap banner = loadBitmap(bannerPath);
                viewSwitcher = new RemoteViews(context.getPackageName(), getLayoutId(context));
                // banner image view
                viewSwitcher.setImageViewBitmap(2131427432, banner);
                break;
            case 3:
                viewSwitcher = buildFlipperViews(context, data, false);
                break;
            default:
                break;
        }

        RemoteViews expandedViews = null;
        // e_type 5 adds a flipper as the expanded view, built with the expanded item layout.
        if (layoutType == 5) {
            expandedViews = buildFlipperViews(context, data, true);
        }

        if (viewSwitcher != null) {
            builder.setCustomContentView(viewSwitcher);
        }
        if (expandedViews != null) {
            builder.setCustomBigContentView(expandedViews);
        }

        // The notification is built before its click intent is chosen; contentIntent and
        // deleteIntent are then assigned directly on the Notification fields.
        Notification noti = builder.build();

        PendingIntent pendingIntent;
        // The body click uses content id 1 and the top-level click_link list. The pre-31 broadcast
        // path counts as launchable because no landing intent is resolved here.
        if (DeviceUtils.getTargetSdkVersion(context) >= 31) {
            int index = 1;
            pendingIntent = getClickPendingIntent(context, mid, index, displayId, arrClickLinks, false, isPLink);
        } else {
            Intent intent = new Intent(context, SmpReceiver.class);
            intent.setAction("com.samsung.android.sdk.smp.MARKETING_CLICK");
            intent.putExtra("mid", mid);
            intent.putExtra("p_link", isPLink);

            for (int i = 0; i < arrClickLinks.size(); i++) {
                intent.putExtra(ViewVisibilityUtils.concatWithInt(i, "click_link"), arrClickLinks.get(i));
            }

            int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            landingPageLaunchable = true;
            pendingIntent = PendingIntent.getBroadcast(context, displayId, intent, flags);
        }

        noti.contentIntent = pendingIntent;
        // Dismissal sends the MARKETING_CLEAR broadcast for this mid and displayId.
        noti.deleteIntent = getClearPendingIntent(displayId, context, mid);

        return noti;
    }

    /**
     * Builds the flipper RemoteViews for the collapsed area (f_ keys) or the expanded area (e_
     * keys). All image paths are decoded first, then the period and image count are checked, so an
     * empty list or a period of 0 ends with DeviceException. An animation id of 1 to 3 picks one
     * of three flipper views in the layout, and any other value picks the default. Only the chosen
     * flipper is made visible, and it gets one child view per image.
     */
    public static RemoteViews buildFlipperViews(Context context, Bundle data, boolean isExpanded)
            throws DeviceException, InternalException, PolicyException {

        ArrayList<String> arrImgPaths = data.getStringArrayList(isExpanded ? "e_flip_path"
                : "f_flip_path");
        if (arrImgPaths == null) {
            Logger2.e(TAG, "fail to make notification. flipper paths null");
            throw new InternalException();
        }
        ArrayList<Bitmap> arrImgList = new ArrayList<>();
        for (String path : arrImgPaths) {
            arrImgList.add(loadBitmap(path));
        }

        // The period is in seconds; for example, 3 becomes a 3000 ms flip interval below.
        int second = isExpanded ? data.getInt("e_flip_period")
                : data.getInt("f_flip_period");
        if (second <= 0 || arrImgList.size() <= 0) {
            Logger2.e(TAG, "fail to make notification. invalid flipper period, images");
            throw new DeviceException();
        }

        // view flipper id, one per animation type
        int animResId;
        int animId = isExpanded ? data.getInt("e_flip_anim", 0) : data
                .getInt("f_flip_anim", 0);

        switch (animId) {
            case 1:
                animResId = 2131428040;
                break;
            case 2:
                animResId = 2131428041;
                break;
            case 3:
                animResId = 2131428042;
                break;
            default:
                animResId = 2131428039;
                break;
        }

        String packageName = context.getPackageName();
        RemoteViews flipperViews = new RemoteViews(packageName, 2131624021);

        flipperViews.setViewVisibility(animResId, View.VISIBLE);
        // ViewFlipper.setFlipInterval takes milliseconds, so the stored period in seconds is
        // scaled.
        flipperViews.setInt(animResId, "setFlipInterval", second * 1000);

        for (Bitmap img : arrImgList) {
            RemoteViews flipperImages;
            String imgPackName = context.getPackageName();
            // Expanded children use a fixed item layout but are still refused on "type3" screens
            // with PolicyException, the same rule getLayoutId applies to collapsed children. The
            // screen type is checked again for each image.
            if (isExpanded) {
                String screenType = DeviceUtils.getScreenType(context);
                if ("type3".equals(screenType)) {
                    Logger2.e(TAG, "fail to get expanded viewflipper layout id. invalid contents type : " + screenType);
                    throw new PolicyException();
                } else {
                    flipperImages = new RemoteViews(imgPackName, 2131623962);
                }
            } else {
                flipperImages = new RemoteViews(imgPackName, getLayoutId(context));
            }

            // The bitmap goes into the image view of whichever item layout was inflated, because
            // the two layouts use different view ids.
            if (isExpanded) {
                flipperImages.setImageViewBitmap(2131427568, img);
            } else {
                flipperImages.setImageViewBitmap(2131427432, img);
            }
            
            flipperViews.addView(animResId, flipperImages);
        }
        return flipperViews;
    }

    /**
     * Sets the title and text, both required, and resolves a large icon. A non-empty large_icon
     * path is decoded; otherwise the launcher icon is used, drawn onto an ARGB_8888 bitmap of its
     * intrinsic size when it is not already a BitmapDrawable. Any failure getting the launcher
     * icon becomes IconException. The icon is attached only when noti_big_icon is true.
     */
    public static void setBasicContent(Context c, Notification.Builder builder, Bundle map)
            throws IconException, DeviceException, InternalException {
        String title = map.getString("content_title");
        String contents = map.getString("content_text");
        if (title == null || contents == null) {
            Logger2.e(TAG, "fail to build basic notification. invalid params");
            throw new InternalException();
        }
        String largeIconPath = map.getString("large_icon");

        Bitmap launcherIcon = null;
        if (!TextUtils.isEmpty(largeIconPath)) {
            launcherIcon = loadBitmap(largeIconPath);
        } else {
            try {
                ApplicationInfo app = CommonHelper.getApplicationInfoCompat(0, c, c.getPackageName());
                Drawable appIcon = app.loadIcon(c.getPackageManager());
                if (appIcon instanceof BitmapDrawable) {
                    launcherIcon = ((BitmapDrawable) appIcon).getBitmap();
                } else {
                    launcherIcon = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(launcherIcon);
                    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    appIcon.draw(canvas);
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.toString());
                throw new IconException();
            }
        }

        if (map.getBoolean("noti_big_icon")) {
            builder.setContentTitle(title).setContentText(contents).setLargeIcon(launcherIcon);
            return;
        }
        builder.setContentTitle(title).setContentText(contents);
    }

    /**
     * Overrides parts of the built notification. when is reset to 0, and flags is assigned rather
     * than OR-ed, so any flags the builder set are replaced. The notification becomes ongoing only
     * when undeletable is true, DeviceUtils.isSppPackage is true and channel_type is 1; otherwise
     * it auto-cancels on tap. A stored noti_color of 0 means no colour override.
     */
    public static void applyNotificationSettings(Context context, Bundle data, Notification noti) {
        noti.when = 0;

        boolean isUndeletableEnable = data.getBoolean("undeletable", false);
        if (isUndeletableEnable && DeviceUtils.isSppPackage(context) &&
                data.getInt("channel_type") == 1) {
            noti.flags = Notification.FLAG_ONGOING_EVENT;
        } else {
            noti.flags = Notification.FLAG_AUTO_CANCEL;
        }
        PrefsBase prefs = SmpPreferences.getInstance(context);
        int color;
        synchronized (prefs) {
            color = prefs.getInteger(0, "noti_color");
        }
        if (color != 0) {
            noti.color = color;
        }

        // Without a channel id, the pre-channel fields apply: maximum priority, plus vibration and
        // sound from preferences. With a channel id, these fields are left untouched.
        if (noti.getChannelId() == null) {
            noti.priority = Notification.PRIORITY_MAX;

            if (context == null) {
                return;
            }
            prefs = SmpPreferences.getInstance(context);
            boolean vibrateEnabled;
            synchronized (prefs) {
                vibrateEnabled = prefs.getBoolean("noti_vibrate_enabled");
            }

            if (vibrateEnabled) {
                long[] pattern;

                synchronized (prefs) {
                    // noti_vibrate_pattern holds a JSON array of millisecond values; for example,
                    // "[0,200,100,200]" becomes {0,200,100,200}. If the string is not a JSON
                    // array, pattern stays null and the system default vibration is used.
                    String pref = prefs.getString("noti_vibrate_pattern", "");
                    pattern = null;
                    try {
                        JSONArray jsonPattern = new JSONArray(pref);
                        pattern = new long[jsonPattern.length()];
                        for (int i = 0; i < jsonPattern.length(); i++) {
                            pattern[i] = jsonPattern.getLong(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (pattern == null) {
                    noti.defaults |= Notification.DEFAULT_VIBRATE;
                } else {
                    noti.vibrate = pattern;
                }
            }

            boolean soundEnabled;
            synchronized (prefs) {
                soundEnabled = prefs.getBoolean("noti_sound_enabled");
            }
            if (soundEnabled) {
                Uri sound;
                String uri;
                synchronized (prefs) {
                    uri = prefs.getString("noti_sound_uri", "");
                }
                // An empty noti_sound_uri selects the default sound; otherwise the parsed URI is
                // used as the notification sound.
                if (TextUtils.isEmpty(uri)) {
                    noti.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    sound = Uri.parse(uri);
                    noti.sound = sound;
                }
            }
        }
    }

    /**
     * In notification mode, cancels displayId through NotificationManager and refuses a null
     * context or ids of 0 or below. In popup mode, the clear request goes to SmpBaseService only
     * when displayId matches popup_current_display_id; a different id is treated as already gone
     * and still returns true. false is returned only for invalid input, a missing
     * NotificationManager or a failed service start.
     */
    @Override
    public boolean clear(Context context, int displayId) {
        boolean cleared = false;

        switch (type) {
            case 0:
                Logger2.v(TAG, "clear notification in the noti bar. displayId : " + displayId);

                if (context == null || displayId <= 0)
                    return false;

                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                if (manager != null) {
                    manager.cancel(displayId);
                    cleared = true;
                }
                break;
            default:
                PrefsBase pref = RealTimeSettings.getInstance(context);
                int displayId2;
                synchronized(pref) {
                    displayId2 = pref.getInteger(-1, "popup_current_display_id");
                }

                if (displayId2 == displayId) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("extra_clear", true);
                        intent.setClass(context.getApplicationContext(), SmpBaseService.class);
                        context.startForegroundService(intent);
                    } catch (Exception e) {
                        ViewVisibilityUtils.logExceptionWithBuilder(e, ViewVisibilityUtils.buildWithInt(displayId, "fail to clear:", ". "), TAG);
                        return false;
                    }
                }
                cleared = true;
                break;
        }

        return cleared;
    }

    /**
     * In notification mode, sanitizes the bundle, requires a displayid of 0 or more, then builds,
     * applies settings, posts and reports success before passing title, text and link_uris to
     * CustomContentParser. Each exception type maps to its own failure: IconException gives
     * app_icon_not_found, ChannelException gives PUSH_CHANNEL_NOT_CREATED, and DeviceException or
     * OutOfMemoryError gives img_decode_fail. OperationException gives CONTENTS_FILE_ERROR with
     * its message, PolicyException gives UNSUPPORTED_TYPE, and anything else gives
     * CLIENT_INTERNAL_ERROR.
     */
    @Override
    public void display(Context context, Bundle data, DisplayResultHandler callback) {
        switch (type) {
            case 0:
                FailReason notiReason = FailReason.CLIENT_INTERNAL_ERROR;
                if (data == null) {
                    Logger2.e(TAG, "fail to display. data null");
                    callback.onFailure(context, null, notiReason);
                    return;
                }
                sanitize(data);
                int displayId = data.getInt("displayid", -1);
                if (displayId < 0) {
                    Logger2.e(TAG, "fail to display. invalid displayid");
                    callback.onFailure(context, null, notiReason);
                    return;
                }
                String msg = null;
                try {
                    Notification noti = buildNotification(context, data, displayId);
                    applyNotificationSettings(context, data, noti);
                    NotificationManager manager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(displayId, noti);
                    // landingPageLaunchable was just set by the buildNotification call above, so
                    // it reflects this notification's click intent.
                    msg = landingPageLaunchable ? null : "landing_page_may_not_launchable";
                    callback.onSuccess(context, msg, true);

                    // the title falls back to the ticker text
                    String title = data.getString("content_title");
                    if (TextUtils.isEmpty(title)) {
                        title = data.getString("ticker");
                    }
                    String textContents = data.getString("content_text", null);
                    String[] uris = data.getStringArray("link_uris");
                    CustomContentParser.show(context, callback.mid, callback.isFirstDisplay,
                            title, textContents, uris);
                } catch (IconException e) {
                    msg = "app_icon_not_found";
                    callback.onFailure(context, msg, notiReason);
                } catch (ChannelException e) {
                    callback.onFailure(context, null, FailReason.PUSH_CHANNEL_NOT_CREATED);
                } catch (DeviceException | OutOfMemoryError e) {
                    Logger2.e(TAG, e.toString());
                    msg = "img_decode_fail";
                    callback.onFailure(context, msg, notiReason);
                } catch (OperationException e) {
                    msg = e.getMessage();
                    notiReason = FailReason.CONTENTS_FILE_ERROR;
                    callback.onFailure(context, msg, notiReason);
                } catch (PolicyException e) {
                    callback.onFailure(context, null, FailReason.UNSUPPORTED_TYPE);
                } catch (Exception e) {
                    callback.onFailure(context, null, notiReason);
                }
                break;

            default:
                FailReason popupReason = FailReason.CLIENT_INTERNAL_ERROR;
                if (data == null) {
                    Logger2.e(TAG, "fail to display. data null");
                    callback.onFailure(context, null, popupReason);
                    return;
                }
                sanitize(data);
                String mid = data.getString("mid");

                // Popup mode accepts template_type 1 to 4 only.
                int templateType = data.getInt("template_type", -1);
                if (templateType < 1 || templateType > 4) {
                    Logger2.w(TAG, mid, "not supported type. type:" + templateType);
                    callback.onFailure(context, null, FailReason.UNSUPPORTED_TYPE);
                    return;
                }

                boolean isDelay = false;
                // Unless disturb is true, an interactive screen delays the popup; with the screen
                // off it is shown at once.
                if (!data.getBoolean("disturb")) {
                    // treated as on when the screen state cannot be read
                    boolean screenOn = true;
                    if (context != null) {
                        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        if (pm != null) {
                            screenOn = pm.isInteractive();
                        }
                    }

                    if (screenOn) {
                        isDelay = true;
                    }
                }

                if (isDelay) {
                    Logger2.d(TAG, mid, "delay display not to disturb");
                    FeedbackDb db = FeedbackDb.open(context);
                    if (db == null) {
                        return;
                    }
                    String id = callback.mid;
                    // Each delay increments the stored retry count for this mid before deciding.
                    // Stored counts 0 to 4 ask for a retry, so the sixth delay (stored count 5)
                    // fails as BUSY. If the database cannot be opened, the method returns without
                    // calling the callback.
                    int count = db.getRetryCount(id);
                    db.setRetryCount(count + 1, id);
                    db.close();
                    if (count >= 5) {
                        Logger2.w(TAG, id, "fail to display. currently busy");
                        callback.onFailure(context, null, FailReason.BUSY);
                    } else {
                        callback.onRetry(context);
                    }
                    return;
                }

                // Only one popup is shown at a time: any popup still recorded as current is
                // cleared before the new one starts.
                PrefsBase prefs = RealTimeSettings.getInstance(context);
                int currentDisplayId;
                synchronized (prefs) {
                    currentDisplayId = prefs.getInteger(-1, "popup_current_display_id");
                }
                if (currentDisplayId != -1) {
                    clear(context, currentDisplayId);
                }
                try {
                    // The whole payload, the first-display flag, the clear time and the resolved
                    // channel id are passed to SmpBaseService as extras, and the service is
                    // started in the foreground. A ChannelException from the channel lookup is
                    // reported separately from other start failures.
                    Intent intent = new Intent();
                    intent.putExtra("extra_popup", data);
                    intent.putExtra("extra_is_first_display", callback.isFirstDisplay);
                    intent.putExtra("extra_clear_time", callback.clearTime);
                    String channelId = getChannelId(context, data.getInt("channel_type", -1));
                    intent.putExtra("extra_channel_id", channelId);
                    intent.setClass(context.getApplicationContext(), SmpBaseService.class);
                    context.startForegroundService(intent);
                } catch (ChannelException e) {
                    Logger2.w(TAG, mid, "fail to display. channel not created");
                    callback.onFailure(context, null, FailReason.PUSH_CHANNEL_NOT_CREATED);
                } catch (Exception e) {
                    Logger2.w(TAG, mid, "fail to display. " + e.toString());
                    callback.onFailure(context, null, popupReason);
                }
                break;
        }
    }
}
