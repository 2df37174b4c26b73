// Stands in for the maker's push SDK message utilities: queueing SDK work for SmpJobService,
// alarms that SmpReceiver receives, the marketing resource folder, and the parsing of a
// marketing's user data and downloaded resource.
//
// User data (JSON): marketingType "1" popup | "2" notification; timeType "utc" | "local";
// validStart, validEnd (epoch ms), displayTime (epoch ms until which it stays shown, 0 = no
// limit); displayStart, displayEnd, dndStart, dndEnd ("HH:mm", daily); random (minutes);
// fcDays, fcDayLimit, fcHours, fcHourLimit (frequency capping); install, installCount,
// notInstall, notInstallCount (install filter); res {url: zip, txt: resource file in it};
// statusInterval (minutes before display, -1 none); screenOn (minutes); channelType (the
// "chan_" channel, default 2); pushLink, undeletable; extra (object).
// Resource file (JSON): one object per language code, or "default". A notification has ticker,
// title, text, subText, fType, eType, smallIcon, largeIcon, bigPicture, banner, bigIcon, flip
// and effect (image name arrays), flipPeriod, flipAnim, action (click actions), button
// ([{title, action}]); a popup has template, body (HTML), web, image, btnAlign, bottom, close,
// disturb, colors bg, bottomColor, line, btnText, bodyColor, and btn1, btn2 ({text, action}).
package marketing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Pair;

import com.samsung.android.sdk.smp.SmpJobService;
import com.samsung.android.sdk.smp.SmpReceiver;
import com.samsung.android.sdk.smp.SmpService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import alarm.AlarmMessage;
import app.deviceinfo.TimeOfDay;
import app.dispatch2.MessageData;
import app.error.ConfigException;
import app.error.InternalException;
import app.error.InvalidReferrerException;
import app.error.OperationException;
import app.error.PolicyException;
import payload.MarketingPayload;

public final class PushMessageUtils {
    public static final String ACTION_TASK_ALARM = "com.samsung.android.sdk.smp.TASK_ALARM";
    /** Marketing work; SmpJobService asks for it to be rescheduled when stopped. */
    public static final int MARKETING_JOB_ID = 9001000;
    public static final int SDK_JOB_ID = 9000000;

    private PushMessageUtils() {
    }

    /** Queues the payload for SmpJobService (SmpService before API 26). */
    public static void dispatchService(Context context, MarketingPayload payload) {
        Intent work = new Intent().putExtras(payload.toBundle());
        if (Build.VERSION.SDK_INT >= 26) {
            int jobId = payload instanceof AlarmMessage ? MARKETING_JOB_ID : SDK_JOB_ID;
            JobInfo job = new JobInfo.Builder(jobId, new ComponentName(context, SmpJobService.class))
                    .setOverrideDeadline(0).build();
            context.getSystemService(JobScheduler.class).enqueue(job, new JobWorkItem(work));
        } else {
            context.startService(work.setClass(context, SmpService.class));
        }
    }

    /** Sets (or replaces) the payload's alarm; flag 0 also fires in idle mode. */
    public static void scheduleAlarm(Context context, MarketingPayload payload, long triggerAtMillis, int flag) {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, alarmIntent(context, payload),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (flag == 0) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }

    public static void cancelAlarm(Context context, MarketingPayload payload) {
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, alarmIntent(context, payload),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            context.getSystemService(AlarmManager.class).cancel(operation);
            operation.cancel();
        }
    }

    private static Intent alarmIntent(Context context, MarketingPayload payload) {
        return new Intent(context, SmpReceiver.class).setAction(ACTION_TASK_ALARM)
                .setData(Uri.parse("smp://alarm/" + Uri.encode(payload.key())))
                .putExtras(payload.toBundle());
    }

    /** The folder of the marketing's downloaded resources. */
    public static String getPpmtPath(Context context, String mid) {
        return context.getApplicationContext().getFilesDir().getPath() + "/ppmt/" + mid;
    }

    /** (zip URL, resource file name) of the resource info. */
    public static Pair<String, String> getContentsUrl(Context context, JSONObject resourceInfo) throws JSONException {
        if (resourceInfo == null) {
            throw new JSONException("no resource info");
        }
        return new Pair<>(resourceInfo.getString("url"), resourceInfo.optString("txt"));
    }

    /**
     * The time settings of user data: messageId = time type, messageType = valid range (Long),
     * payload = daily display range, customContent = do-not-disturb range (TimeOfDay; -1 = off).
     */
    public static MessageData parseTimeSettings(String mid, JSONObject json) throws JSONException {
        MarketingPayload valid = new MarketingPayload(json.optLong("validStart", 0L), json.getLong("validEnd"));
        MarketingPayload display = new MarketingPayload(timeOfDay(json.optString("displayStart", "00:00")),
                timeOfDay(json.optString("displayEnd", "24:00")));
        MarketingPayload dnd = new MarketingPayload(timeOfDay(json.optString("dndStart")), timeOfDay(json.optString("dndEnd")));
        return new MessageData(json.optString("timeType", "utc"), valid, display, dnd, 12);
    }

    private static TimeOfDay timeOfDay(String text) throws JSONException {
        if (text.isEmpty()) {
            return new TimeOfDay(-1, -1);
        }
        String[] parts = text.split(":");
        try {
            return new TimeOfDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            throw new JSONException("invalid time " + text);
        }
    }

    public static MarketingMessage parseMessageData(Context context, String mid, String msgType, String userData,
            int displayId) throws OperationException, PolicyException {
        JSONObject json;
        MessageData time;
        try {
            json = new JSONObject(userData);
            time = parseTimeSettings(mid, json);
        } catch (JSONException | NullPointerException e) {
            throw new OperationException("invalid user data");
        }
        MarketingMessage message = MarketingMessage.create(mid, displayId, msgType, json.optString("marketingType"));
        MarketingPayload valid = (MarketingPayload) time.messageType;
        MarketingPayload display = (MarketingPayload) time.payload;
        MarketingPayload dnd = (MarketingPayload) time.customContent;
        message.timeType = (String) time.messageId;
        message.earliestTime = (Long) valid.start;
        message.expireTime = (Long) valid.end;
        message.displayTime = json.optLong("displayTime", 0L);
        message.startHour = ((TimeOfDay) display.start).hour;
        message.startMinute = ((TimeOfDay) display.start).minute;
        message.endHour = ((TimeOfDay) display.end).hour;
        message.endMinute = ((TimeOfDay) display.end).minute;
        message.dndStartHour = ((TimeOfDay) dnd.start).hour;
        message.dndStartMinute = ((TimeOfDay) dnd.start).minute;
        message.dndEndHour = ((TimeOfDay) dnd.end).hour;
        message.dndEndMinute = ((TimeOfDay) dnd.end).minute;
        message.randomRangeMinutes = json.optInt("random", 0);
        message.dayCapDays = json.optInt("fcDays", -1);
        message.dayCapLimit = json.optInt("fcDayLimit", -1);
        message.hourCapHours = json.optInt("fcHours", -1);
        message.hourCapLimit = json.optInt("fcHourLimit", -1);
        if (json.has("install") || json.has("notInstall")) {
            InstallFilter filter = new InstallFilter();
            filter.installList = json.optJSONArray("install");
            filter.installCount = json.optInt("installCount", 1);
            filter.notInstallList = json.optJSONArray("notInstall");
            filter.notInstallCount = json.optInt("notInstallCount", 1);
            message.filter = filter;
        }
        message.resourceInfo = json.optJSONObject("res");
        message.statusIntervalMinutes = json.optInt("statusInterval", -1);
        message.screenOnListenMinutes = json.optInt("screenOn", 0);
        message.channelType = json.optInt("channelType", 2);
        message.pushLink = json.optBoolean("pushLink");
        message.undeletable = json.optBoolean("undeletable");
        message.extraData = json.optJSONObject("extra");
        return message;
    }

    /** Fills the message from its downloaded resource file, in the device language. */
    public static void parseResource(Context context, MarketingMessage message) throws ConfigException,
            PolicyException, OperationException, InternalException, IOException, InvalidReferrerException,
            JSONException {
        if (context == null) {
            throw new InternalException();
        }
        String folder = getPpmtPath(context, message.messageId);
        JSONObject all;
        try {
            all = new JSONObject(readText(new File(folder, getContentsUrl(context, message.resourceInfo).second)));
        } catch (JSONException e) {
            throw new OperationException("invalid resource");
        }
        JSONObject res = all.optJSONObject(Locale.getDefault().getLanguage());
        if (res == null) {
            res = all.optJSONObject("default");
        }
        if (res == null) {
            throw new ConfigException();
        }
        String mid = message.messageId;
        if (message instanceof MarketingNotification) {
            MarketingNotification n = (MarketingNotification) message;
            n.flipType = res.optInt("fType", 1);
            n.effectType = res.optInt("eType", 1);
            if (n.flipType < 1 || n.flipType > 3 || n.effectType == 3 || n.effectType < 1 || n.effectType > 5) {
                throw new PolicyException();
            }
            n.ticker = res.optString("ticker");
            n.contentTitle = res.optString("title");
            n.contentText = res.optString("text");
            n.subContentText = res.optString("subText", null);
            n.smallIcon = file(folder, res.optString("smallIcon"));
            n.largeIcon = file(folder, res.optString("largeIcon"));
            n.bigPicture = file(folder, res.optString("bigPicture"));
            n.banner = file(folder, res.optString("banner"));
            n.bigIconVisible = res.optBoolean("bigIcon");
            files(folder, res.optJSONArray("flip"), n.flipPaths);
            files(folder, res.optJSONArray("effect"), n.effectPaths);
            n.flipPeriod = n.effectPeriod = res.optInt("flipPeriod", 0);
            n.flipAnim = n.effectAnim = res.optInt("flipAnim", 0);
            n.clickActions = ClickAction.parseActions(context, mid, res);
            n.buttons = NotificationButton.parseButtons(context, mid, res);
            boolean valid = ClickAction.isValidList(message.channelId, n.clickActions);
            for (Object button : n.buttons) {
                valid &= ClickAction.isValidList(message.channelId, ((NotificationButton) button).clickActions);
            }
            if (!valid) {
                throw new OperationException("invalid click action");
            }
        } else if (message instanceof PopupNotification) {
            PopupNotification p = (PopupNotification) message;
            p.templateType = res.optInt("template", 1);
            if (p.templateType < 1 || p.templateType > 4) {
                throw new PolicyException();
            }
            p.bodyText = Html.fromHtml(res.optString("body"), Html.FROM_HTML_MODE_LEGACY);
            p.webUrl = res.optString("web", null);
            p.mainImage = file(folder, res.optString("image"));
            p.btnAlign = res.optInt("btnAlign", 0);
            p.bottomVisible = res.optBoolean("bottom", true);
            p.closeVisible = res.optBoolean("close", true);
            p.disturb = res.optBoolean("disturb");
            p.bgColor = res.optInt("bg");
            p.bottomColor = res.optInt("bottomColor");
            p.lineColor = res.optInt("line");
            p.btnTextColor = res.optInt("btnText");
            p.bodyColor = res.optInt("bodyColor");
            JSONObject btn1 = res.getJSONObject("btn1");
            p.btn1Text = btn1.getString("text");
            p.btn1Actions = ClickAction.parseActions(context, mid, btn1);
            JSONObject btn2 = res.optJSONObject("btn2");
            if (btn2 != null) {
                p.btn2Text = btn2.getString("text");
                p.btn2Actions = ClickAction.parseActions(context, mid, btn2);
            }
        } else {
            throw new PolicyException();
        }
    }

    private static String file(String folder, String name) {
        return name.isEmpty() ? null : folder + "/" + name;
    }

    private static void files(String folder, JSONArray names, ArrayList<String> into) throws JSONException {
        into.clear();
        for (int i = 0; names != null && i < names.length(); i++) {
            into.add(folder + "/" + names.getString(i));
        }
    }

    private static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
