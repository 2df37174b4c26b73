/*
 * Drives one marketing push message from download to display, recording each step in FeedbackDb.
 * downloadResource fetches and unzips the content. It then moves the message to
 * INCOMP_GET_STATUS_API and calls scheduleStatusCheck, which sets an alarm for requestStatus ahead
 * of expectedDisplayTime. A successful status moves the message to INCOMP_DISPLAY and
 * scheduleDisplay sets the display alarm; display then runs canDisplay's opt-in, capping,
 * time-window and install checks. Failures go through markFailed/changeToFailed, which only leave
 * the INCOMP_* states and also delete the message's resource directory. Work is resumed through
 * alarms whose "marketing_sub_action" extra picks the next step.
 */
package marketing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import alarm.AlarmMessage;
import alarm.MarketingActionType;
import network.ApiResponse;
import app.api.DownloadRequest;
import logging.Logger2;
import app.deviceinfo.DeviceUtils;
import app.deviceinfo.FileUtils;
import app.deviceinfo.TimeOfDay;
import app.deviceinfo.TimeRange;
import display.DisplayManager2;
import app.error.ChannelException;
import app.error.ConfigException;
import app.error.DbException;
import app.error.InternalException;
import app.error.InvalidReferrerException;
import app.error.OperationException;
import app.error.PolicyException;
import app.error.RestrictionException;
import app.ui.visibility.ViewVisibilityUtils;
import feedback.DisplayState;
import feedback.FailReason;
import app.model.MarketingInterval;
import app.model.MarketingTimes;
import app.network.HttpExchange;
import app.network.SmpPreferences;
import app.notification.DisplayResultHandler;
import app.push.ServiceType;
import realtime.RealTimeSettings;
import app.util.CommonUtils;
import storage.FeedbackDb;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply isValid; everything else, including the time arithmetic, is shared and driven
 * by the public fields, which callers fill in after create.
 */
public abstract class MarketingMessage
{
    /**
     * Key for every FeedbackDb row, alarm and resource directory of this message; a value ending
     * in "test" (any case) also marks it as a test message.
     */
    public final String messageId;
    public final String messageType;
    public final String channelId;

    /**
     * Epoch milliseconds when display is planned; scheduleDisplay, scheduleStatusCheck and
     * listenScreenOn all place their alarms relative to it, and updateExpectedDisplayTime keeps it
     * in step with the "expdt" column.
     */
    public long expectedDisplayTime;

    public final int displayId;
    public long displayTime;
    public long earliestTime;
    public long expireTime;
    /**
     * When this is "local", the epoch fields pass through CommonUtils.adjustLocalTime and the
     * hour/minute fields are used as given; any other value has the hour/minute fields converted
     * with CommonUtils.toLocalTimeOfDay.
     */
    public String timeType;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Upper bound, in minutes, of the random delay calculateDisplayTime adds after the window
     * start.
     */
    public int randomRangeMinutes;
    /**
     * Each of the four capping fields uses -1 to switch its rule off; canDisplay applies a day or
     * hour rule only when both its period and its limit are set.
     */
    public int dayCapDays;
    public int dayCapLimit;
    public int hourCapHours;
    public int hourCapLimit;
    /**
     * A dndStartHour of -1 turns do-not-disturb off in updateDisplayTime.
     */
    public int dndStartHour;
    public int dndStartMinute;
    public int dndEndHour;
    public int dndEndMinute;
    public InstallFilter filter;
    public JSONObject resourceInfo;
    /**
     * Minutes before expectedDisplayTime at which the status request runs; -1 skips the status
     * request entirely, and onStatusError also derives its retry delays from it.
     */
    public int statusIntervalMinutes;
    /**
     * Minutes before expectedDisplayTime when screen-on listening starts; zero or less disables
     * it.
     */
    public int screenOnListenMinutes;
    /**
     * When true, display skips loadResource and hands the bundle straight to the display manager.
     */
    public boolean skipResourceCheck;
    public int channelType;
    public JSONObject extraData;
    public boolean pushLink;
    public boolean undeletable;

    public int pendingCount;
    public int retryCount;

    // get status retry intervals
    public static final int[] retryDivisors = {6, 3, 2};
    /**
     * Ceiling for any status retry delay computed in onStatusError.
     */
    public static final long maxStatusDelay = MarketingTimes.HOUR;
    /**
     * Minimum delay per retry step, paired index by index with retryDivisors.
     */
    public static final long[] retryDelays = {5L * MarketingTimes.MINUTE, 10L * MarketingTimes.MINUTE, 15L * MarketingTimes.MINUTE};

    public MarketingMessage(String messageId, int displayId, String messageType, String channelId)
    {
        this.messageId = messageId;
        this.messageType = messageType;
        this.channelId = channelId;
        this.displayId = displayId;
    }

    /**
     * Picks the subclass from channelId: "1" gives PopupNotification, "2" gives
     * MarketingNotification, and anything else is logged and rejected with PolicyException, so
     * callers must handle that before using the result.
     */
    public static MarketingMessage create(String messageId, int displayId, String messageType, String channelId) throws PolicyException
    {
        MarketingMessage mMessage;
        if ("1".equals(channelId))
            mMessage = new PopupNotification(messageId, displayId, messageType, channelId);
        else if ("2".equals(channelId))
            mMessage = new MarketingNotification(messageId, displayId, messageType, channelId);
        else {
            Logger2.logError("e", messageId, "invalid marketingtype : " + channelId);
            throw new PolicyException();
        }
        return mMessage;
    }

    /**
     * Silent here means one of three message types; test messages identified only by an id ending
     * in "test" are not included.
     */
    public boolean isSilentType()
    {
        return "passive".equals(messageType)
                || "test".equals(messageType)
                || "marketing".equals(messageType);
    }

    /**
     * Removes the shown item through the channel's display manager, then moves a DISPLAYED message
     * to GONE without touching the "mct" column. markGone opens its own database handle, so this
     * one is only used to read the state.
     */
    public void clear(Context context)
    {
        FeedbackDb mDb = FeedbackDb.open(context);
        if (mDb == null)
        {
            Logger2.error("e", "fail to clear. db open fail");
            return;
        }

        DisplayManager2 mgr = DisplayManager2.getInstance(channelId);
        if (mgr != null)
            mgr.clear(context, displayId);

        // change state to [gone]
        if (DisplayState.DISPLAYED.equals(mDb.getState(messageId)))
            markGone(context, messageId, false);

        mDb.close();

    }

    /**
     * With certainTime true the full canDisplay gate runs first; with false the message goes
     * straight to the display manager. A missing manager fails the message as an internal error.
     */
    public final void display(Context context, boolean certainTime)
    {
        if (certainTime && !canDisplay(context))
            return;

        DisplayManager2 mgr = DisplayManager2.getInstance(channelId);
        if (null == mgr)
        {
            Logger2.logError("e", messageId, "fail to display. displaymanager null");
            markFailed(context, null, FailReason.CLIENT_INTERNAL_ERROR);
            return;
        }

        // loadResource parses the unpacked content into this object and marks the message failed
        // itself on error, so a false result only needs to stop here.
        if (skipResourceCheck || loadResource(context))
        {
            // The handler gets the same displayTime shifted by adjustLocalTime for "local"
            // messages, so later feedback is reported against the device-adjusted time.
            mgr.display(context, toBundle(), new DisplayResultHandler(messageId, "local".equals(timeType)? CommonUtils.adjustLocalTime(displayTime) : displayTime, certainTime));
        }
    }

    /**
     * Checks run in a fixed order: opt-in, frequency caps, display window, install filter, then
     * not-install filter. Every check that rejects the message also marks it failed, except
     * checkDisplayTime, which may instead reschedule. Reordering changes which FailReason is
     * recorded.
     */
    public boolean canDisplay(Context context)
    {
        if (!checkOptIn(context))
            return false;

        // Test messages are exempt from frequency capping but still go through the time-window and
        // filter checks below.
        if(!"test".equals(messageType) && (messageId == null || !messageId.toLowerCase().endsWith("test")))
        {
            // frequency capping applies to non-test messages only
            if (dayCapDays != -1 || dayCapLimit != -1 || hourCapHours != -1 || hourCapLimit != -1)
            {
                FeedbackDb mDb = FeedbackDb.open(context);
                if(mDb != null)
                {
                    int dayCount;
                    try
                    {
                        // The window passed is the cap period converted to milliseconds, e.g.
                        // dayCapDays 2 gives 2 * MarketingTimes.DAY; with dayCapLimit 3 and three
                        // displays counted in that window, the message fails with FC_LIMIT_OVER.
                        dayCount = mDb.getDisplayCount(dayCapDays * MarketingTimes.DAY);
                        if (dayCapDays != -1 && dayCapLimit != -1 && dayCount >= dayCapLimit) {
                            Logger2.logWarning("e", messageId, "over frequency capping rule(day)");
                            markFailed(context, null, FailReason.FC_LIMIT_OVER);
                            return false;
                        }
                        // The hour rule is checked only after the day rule passes, so a message
                        // over both caps is reported once, from the day rule.
                        int hourCount = mDb.getDisplayCount(hourCapHours * MarketingTimes.HOUR);
                        if (hourCapHours != -1 && hourCapLimit != -1 && hourCount >= hourCapLimit) {
                            Logger2.logWarning("e", messageId, "over frequency capping rule(hour)");
                            markFailed(context, null, FailReason.FC_LIMIT_OVER);
                            return false;
                        }
                    }
                    finally
                    {
                        mDb.close();
                    }
                }
            }
        }

        // Passing true makes checkDisplayTime judge the current time and, if outside the window,
        // schedule a new display alarm and return false.
        if (!checkDisplayTime(context, true))
            return false;

        // A null filter skips both package checks, so the not-install block below is only reached
        // with a non-null filter.
        if (filter == null)
        {
            Logger2.debug("e", "mFilter is null");
            return true;
        }
        else
        {
            // installCount is how many listed packages must be present: with list [a, b, c], count
            // 2 and only a and c installed, the counter reaches 0 at c and the check passes. A
            // count of 0 or less passes at the first installed package, while an empty list never
            // matches.
            JSONArray installArray = (JSONArray) filter.installList;
            int infAllValue = filter.installCount;
            if(installArray != null)
            {
                boolean installMatched = false;
                try
                {
                    for (int index = 0; index < installArray.length(); index++)
                    {
                        if(DeviceUtils.isPackageInstalled(context, installArray.getString(index)))
                        {
                            infAllValue--;

                            if (infAllValue <= 0)
                            {
                                installMatched = true;
                                break;
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder().append("checkFilterInstall exception: "), "e");
                }

                // An exception while reading the list leaves installMatched false, so malformed
                // data fails the message with INSTALL_CHECK_FAIL rather than letting it through.
                if (!installMatched)
                {
                    markFailed(context, null, FailReason.INSTALL_CHECK_FAIL);
                    return false;
                }
            }
            else
            {
                Logger2.debug("e", "installArray is null");
            }
        }

        {
            // Mirrors the install check: notInstallCount listed packages must be absent. Returning
            // true from inside the loop is the only way this branch succeeds.
            JSONArray infArray = (JSONArray) filter.notInstallList;
            int infValue = filter.notInstallCount;

            if (infArray == null)
            {
                Logger2.debug("e", "notInstallArray is null");
                return true;
            }
            else
            {

                try
                {
                    for (int index = 0; index < infArray.length(); index++)
                    {
                        if(!DeviceUtils.isPackageInstalled(context, infArray.getString(index)))
                        {
                            infValue--;

                            if (infValue <= 0)
                                return true;
                        }
                    }
                }
                catch (Exception e)
                {
                    ViewVisibilityUtils.logExceptionWithBuilder(e, new StringBuilder().append("checkFilterNotInstall exception: "), "e");
                }

                // Reached when too few listed packages are absent, the list is empty, or reading
                // it threw.
                markFailed(context, null, FailReason.NOT_INSTALL_CHECK_FAIL);
            }
        }

        return false;
    }

    /**
     * Looks up the notification channel configured for the given type; a disabled channel and a
     * channel that does not exist yet fail the message with different reasons.
     */
    public final boolean checkNotificationEnabled(Context context, int type)
    {
        try
        {
            if (DeviceUtils.isNotificationDisabled(context, SmpPreferences.getInstance(context).getChannel(type)))
            {
                Logger2.logError("e", messageId, "cannot show notification : disabled notification option");
                markFailed(context, null, FailReason.DISABLE_NOTI_OPTION);
                return false;
            }
            return true;
        }
        catch (ChannelException e)
        {
            Logger2.logError("e", messageId, "cannot show notification : channel not created");
            markFailed(context, null, FailReason.PUSH_CHANNEL_NOT_CREATED);
            return false;
        }
    }

    /**
     * Only "marketing" messages need opt-in. With the integrated-based policy and a known uid,
     * consent is tied to the account, so the local "optin" flag is not read.
     */
    public final boolean checkOptIn(Context context)
    {
        if(!"marketing".equals(messageType))
            return true;

        SmpPreferences mPref = SmpPreferences.getInstance(context);
        if(ServiceType.INTEGRATED_BASED.equals(mPref.getOptInPolicy()) && !TextUtils.isEmpty(mPref.getUid()))
        {
            Logger2.logInfo("e", messageId, "account based opt-in. skip checking opt in");
            return true;
        }

        boolean opt;
        // The flag is read while holding the preferences instance's lock, so it is not read in the
        // middle of another block that locks the same instance.
        synchronized (mPref)
        {
            opt = mPref.getBoolean("optin");
        }
        if (!opt)
        {
            Logger2.logWarning("e", messageId, "fail to display. currently opt out.");
            markFailed(context, null, FailReason.DISAGREE);
        }

        return opt;
    }

    /**
     * With isDisplayTime true the check uses the current time; with false it uses
     * expectedDisplayTime, which is how requestStatus validates the planned slot ahead of time.
     * Being inside do-not-disturb or outside the display window triggers updateDisplayTime.
     */
    public final boolean checkDisplayTime(Context context, boolean isDisplayTime)
    {
        if (checkExpired(context))
            return false;

        Calendar mCal = Calendar.getInstance();
        if (!isDisplayTime)
            mCal.setTimeInMillis(expectedDisplayTime);
        long currentTime = mCal.getTimeInMillis();

        {
            TimeOfDay mStart = getDisplayStartTime();
            TimeOfDay mEnd = getDisplayEndTime();
            // valid dnd time
            TimeOfDay mDNDStart = new TimeOfDay(dndStartHour, dndStartMinute);
            TimeOfDay mDNDEnd = new TimeOfDay(dndEndHour, dndEndMinute);

            // need to re-calculate time
            if (CommonUtils.isTimeInRange(mDNDStart, mDNDEnd, currentTime)
                    || !CommonUtils.isTimeInRange(mStart, mEnd, currentTime))
            {
                Logger2.logWarning("e", messageId, "not valid display time range. " + CommonUtils.formatHourMinute(mCal.get(Calendar.HOUR_OF_DAY), mCal.get(Calendar.MINUTE))
                        + " is not in " + getDisplayStartTime().toString() + "~" + getDisplayEndTime().toString());

                // re-schedule
                try
                {
                    // Recalculation can fail two ways: the database write fails, or the whole
                    // display window lies inside do-not-disturb. Both end the message as failed.
                    updateDisplayTime(context);
                }
                catch (DbException e)
                {
                    markFailed(context, "dberror", FailReason.CLIENT_INTERNAL_ERROR);
                    return false;
                }
                catch (RestrictionException e)
                {
                    markFailed(context, "fail_due_to_do_not_disturb_time", FailReason.CONSUME_FAIL);
                    return false;
                }

                // The new time may land past the expire time, in which case checkExpired has
                // already marked the message failed.
                if (checkExpired(context))
                    return false;

                // At display time the message is deferred to the new alarm and not shown now;
                // during the status check, returning true lets requestStatus go on with the
                // corrected time.
                if (isDisplayTime)
                {
                    scheduleDisplay(context);
                    return false;
                }
                else
                    return true;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * Carries only identifiers and flags; display managers must read content from elsewhere, since
     * nothing parsed by loadResource is put in the bundle.
     */
    public Bundle toBundle()
    {
        Bundle mData = new Bundle();
        mData.putString("mid", messageId);
        mData.putInt("displayid", displayId);
        mData.putInt("channel_type", channelType);
        mData.putBoolean("p_link", pushLink);
        mData.putBoolean("undeletable", undeletable);
        return mData;
    }

    /**
     * Both window getters return local TimeOfDay values, so all range checks compare against local
     * clock time whatever the timeType.
     */
    public final TimeOfDay getDisplayStartTime()
    {
        if ("local".equals(timeType))
            return new TimeOfDay(startHour,startMinute);
        else
        {
            return CommonUtils.toLocalTimeOfDay(new TimeOfDay(startHour,startMinute));
        }
    }

    public final TimeOfDay getDisplayEndTime()
    {
        if ("local".equals(timeType))
            return new TimeOfDay(endHour,endMinute);
        else
        {
            return CommonUtils.toLocalTimeOfDay(new TimeOfDay(endHour,endMinute));
        }
    }

    /**
     * Fires at the current expectedDisplayTime, so callers must update that time first;
     * "is_first_display" is always true from here.
     */
    public final void scheduleDisplay(Context context)
    {
        Bundle mData = new Bundle();
        mData.putString("marketing_sub_action", "display");
        mData.putBoolean("is_first_display", true);
        PushMessageUtils.scheduleAlarm(
                context,
                new AlarmMessage(MarketingActionType.BASIC, mData, messageId),
                expectedDisplayTime,
                0);
    }

    /**
     * Works in two stages. First it cuts the display window into one or two local ranges that
     * avoid do-not-disturb. Then it picks a concrete time through calculateDisplayTime and stores
     * it with updateExpectedDisplayTime. It throws RestrictionException when no allowed time is
     * left and DbException when the store fails.
     */
    public final void updateDisplayTime(Context context) throws DbException, RestrictionException
    {
        // build the display ranges that remain after removing the do-not-disturb time
        List<TimeRange> mList = new ArrayList<>();

        {
            TimeOfDay mStart = getDisplayStartTime();
            int startHour = mStart.hour;
            int startMinute = mStart.minute;
            TimeOfDay mEnd = getDisplayEndTime();
            TimeOfDay mDNDStart = new TimeOfDay(dndStartHour, dndStartMinute);
            TimeOfDay mDNDEnd = new TimeOfDay(dndEndHour, dndEndMinute);

            Logger2.logInfo("e", messageId, "displayTime in local : [" + mStart.toString() + "~" + mEnd.toString() + "), doNotDisturbTime : [" + mDNDStart.toString() + "~" + mDNDEnd.toString() + ")");

            // dnd option off
            if (dndStartHour == -1)
            {
                mList.add(new TimeRange(mStart, mEnd));
                Logger2.logInfo("e", messageId, "doNotDisturbTime is off. display range : " + mList.get(0).toString());
            }
            else
            {
                // Example: window 09:00–21:00 with do-not-disturb 12:00–13:00. Both do-not-disturb
                // ends fall inside the window and 09:00 is outside do-not-disturb, so the else
                // branch below yields [09:00,12:00) and [13:00,21:00).
                if (CommonUtils.isInRange(mStart, mEnd, dndStartHour, dndStartMinute))
                {
                    if (CommonUtils.isInRange(mStart, mEnd, dndEndHour, dndEndMinute)
                            && startHour * 60 + startMinute != dndEndHour * 60 + dndEndMinute)
                    {
                        // When the window start itself sits inside do-not-disturb while both
                        // do-not-disturb ends lie within the window, the allowed time is the
                        // single span from do-not-disturb end around to do-not-disturb start.
                        if (CommonUtils.isInRange(mDNDStart, mDNDEnd, startHour, startMinute))
                        {
                            mList.add(new TimeRange(mDNDEnd, mDNDStart));
                        }
                        else
                        {
                            mList.add(new TimeRange(mStart, mDNDStart));
                            mList.add(new TimeRange(mDNDEnd, mEnd));
                        }
                    }
                    else
                    {
                        // Only the do-not-disturb start is inside the window, so the window is cut
                        // short at that start.
                        mList.add(new TimeRange(mStart, mDNDStart));
                    }
                }
                else if (CommonUtils.isInRange(mStart, mEnd, dndEndHour, dndEndMinute)
                        && startHour * 60 + startMinute != dndEndHour * 60 + dndEndMinute)
                {
                    // Only the do-not-disturb end is inside the window, e.g. window 12:30–20:00
                    // with do-not-disturb 12:00–13:00 gives [13:00,20:00).
                    mList.add(new TimeRange(mDNDEnd, mEnd));
                }
                else
                {
                    // Neither do-not-disturb end is inside the window: if the window start is in
                    // do-not-disturb the whole window is covered, otherwise the two do not overlap
                    // and the window is kept unchanged.
                    if (CommonUtils.isInRange(mDNDStart, mDNDEnd, startHour, startMinute))
                    {
                        Logger2.error("e", "display not available after applying doNotDisturbTime");
                        throw new RestrictionException();
                    }
                    else
                        mList.add(new TimeRange(mStart, mEnd));
                }
                Logger2.logInfo("e", messageId, "updated display range : " + mList.get(0).toString()
                        + (mList.size() == 2 ? ", " + mList.get(1).toString() : ""));
            }
        }

        // start from the earliest display time if it is still in the future
        long mExpectedTime;
        {

            // The search starts now, or at earliestTime if that is still ahead; the calendar
            // instance is then changed in place by calculateDisplayTime.
            long earliestTime = "local".equals(timeType) ? CommonUtils.adjustLocalTime(this.earliestTime) : this.earliestTime;
            Calendar mCal = Calendar.getInstance();
            if (System.currentTimeMillis() < earliestTime)
                mCal.setTimeInMillis(earliestTime);
            // A single range is used directly; two ranges need the shift handling below so that
            // one random spread covers both.
            if (mList.size() == 1)
            {
                mExpectedTime = calculateDisplayTime(context, mList.get(0).start, mList.get(0).end, mCal);
            }
            else
            {
                // With two ranges, a current time between the end of the first and the end of the
                // second means only the second range is still reachable today, so the first is
                // dropped.
                TimeOfDay firstDisplayStart = mList.get(0).start;
                TimeOfDay firstDisplayEnd = mList.get(0).end;
                TimeOfDay secondDisplayStart = mList.get(1).start;
                TimeOfDay secondDisplayEnd = mList.get(1).end;

                int currentHour = mCal.get(Calendar.HOUR_OF_DAY);
                int currentMin = mCal.get(Calendar.MINUTE);

                // if currenttime is belongs to only one range
                if (CommonUtils.isInRange(firstDisplayEnd, secondDisplayEnd, currentHour, currentMin))
                {
                    // calculate display time by use second range
                    Logger2.info("e", "can ignore range " + mList.get(0).toString()
                            + ". calculate display time with range " + mList.get(1).toString());
                    mExpectedTime = calculateDisplayTime(context, secondDisplayStart, secondDisplayEnd, mCal);
                }
                else
                {
                    // shift first range to appropriate time
                    int firstEndMin = (firstDisplayEnd.hour * 60 + firstDisplayEnd.minute);
                    // The gap between the ranges, in minutes. Example: [09:00,12:00) and
                    // [13:00,21:00) give 780 - 720 = 60; a negative gap means the second range
                    // starts after midnight, so 1440 is added.
                    int secondStartMin = (secondDisplayStart.hour * 60 + secondDisplayStart.minute);

                    int shiftTime = secondStartMin - firstEndMin;
                    if (shiftTime < 0)
                        shiftTime += 24 * 60;   // exceed next day

                    long shiftTimeMillis = shiftTime * MarketingTimes.MINUTE;
                    TimeOfDay shiftedDisplayStart = null;
                    {
                        mCal.setTimeInMillis(mCal.getTimeInMillis() + shiftTimeMillis);
                        // Moving the first range later by the gap joins both ranges into one span
                        // ending at the second range's end; the calendar is moved by the same
                        // amount so it stays aligned with the shifted range.
                        shiftedDisplayStart = CommonUtils.shiftTime(firstDisplayStart, shiftTimeMillis);
                        Logger2.info("e", "shift " + firstDisplayStart.toString() + " to " + shiftedDisplayStart.toString() + ". shifted:" + shiftTime + "(m)");
                    }

                    // Continuing the example at 10:00: the calendar moves to 11:00 and the span
                    // becomes [10:00,21:00).
                    mExpectedTime = calculateDisplayTime(context, shiftedDisplayStart, secondDisplayEnd, mCal);

                    // A result inside the real gap belonged to the first range, so it is moved
                    // back by the gap, e.g. 12:30 becomes 11:30; results at or after the second
                    // range's start are kept as they are.
                    if (CommonUtils.isTimeInRange(firstDisplayEnd, secondDisplayStart, mExpectedTime))
                    {
                        Logger2.info("e", "calculated display time is not in display time range. shift time back");
                        mExpectedTime -= shiftTimeMillis;
                    }
                }
            }
        }

        // Stores the result in the field and in the database; a DbException here propagates to
        // checkDisplayTime, which fails the message.
        updateExpectedDisplayTime(context, mExpectedTime);
        Logger2.logInfo("e", messageId, "update expected display time:" + mExpectedTime + "(" + CommonUtils.formatTime(mExpectedTime) + ")");
    }

    /**
     * Changes mStartTimeOnce in place and returns its millis. If the calendar is outside
     * [startTime, endTime) it jumps to startTime with seconds zeroed, one day later when that
     * moment is before earliestTime or now. Non-test, non-real-time messages then get a random
     * delay.
     */
    public final long calculateDisplayTime(Context context, TimeOfDay startTime, TimeOfDay endTime, Calendar mStartTimeOnce)
    {
        // Both bounds get the same local adjustment as elsewhere so they compare with the
        // calendar's millis.
        long startTimeStamp = "local".equals(timeType) ? CommonUtils.adjustLocalTime(earliestTime) : earliestTime;
        long endTimeStamp = getExpireTime();
        int mranMin = randomRangeMinutes;

        //if currentTime is not belongs valid range
        if (!CommonUtils.isInRange(startTime, endTime, mStartTimeOnce.get(Calendar.HOUR_OF_DAY), mStartTimeOnce.get(Calendar.MINUTE)))
        {
            int mStartHour = startTime.hour;
            int mStartMin = startTime.minute;
            // The jump to the range start is applied only for a valid hour and minute; otherwise
            // the calendar keeps its time and only the next-day check below applies.
            if (mStartHour >= 0 && mStartHour <24 && mStartMin >= 0 && mStartMin < 60)
            {
                mStartTimeOnce.set(Calendar.HOUR_OF_DAY, mStartHour);
                mStartTimeOnce.set(Calendar.MINUTE, mStartMin);
                mStartTimeOnce.set(Calendar.SECOND, 0);
            }
            // Example: range starts 09:00 and now is 15:00, so 09:00 today is already past and the
            // calendar moves to 09:00 tomorrow.
            if(mStartTimeOnce.getTimeInMillis() < startTimeStamp || mStartTimeOnce.getTimeInMillis() < System.currentTimeMillis())
            {
                mStartTimeOnce.setTimeInMillis(mStartTimeOnce.getTimeInMillis() + MarketingTimes.DAY);
            }
        }

        // Test messages and real-time messages keep the exact computed start and get no random
        // delay.
        if ("test".equals(messageType) || (messageId != null && messageId.toLowerCase().endsWith("test")))
        {
            Logger2.logInfo("e", messageId, "skip random display : test message");
        }
        else if (RealTimeSettings.getInstance(context).isRealTime(messageId))
        {
            Logger2.logInfo("e", messageId, "skip random display : real time marketing");
        }
        else
        {
            int mEndHour = endTime.hour;
            int mEndMin = endTime.minute;
            // 30 minutes is both the least time that must remain before expiry for any random
            // delay and the margin kept before expiry once one is chosen.
            long mChoiceRangeMillis = 30*MarketingTimes.MINUTE;  // 30 min
            // Despite its name, mDNDEnd holds the time left until the range's end hour and minute.
            // Example: end 01:00 and calendar 23:00:00 give (1 - 23) hours, which is negative, so
            // adding a day yields 2 hours.
            if ((endTimeStamp - mStartTimeOnce.getTimeInMillis()) > mChoiceRangeMillis)
            {
                long mAvailableTime = 0;
                // time left until the end of the display range
                long mDNDEnd = (mEndHour - mStartTimeOnce.get(Calendar.HOUR_OF_DAY)) * MarketingTimes.HOUR
                        + (mEndMin -  mStartTimeOnce.get(Calendar.MINUTE)) * MarketingTimes.MINUTE
                        - mStartTimeOnce.get(Calendar.SECOND);

                // keep the remaining time positive
                if (mDNDEnd < 0)
                    mDNDEnd += MarketingTimes.DAY;    // exceed next day

                // The delay is limited to randomRangeMinutes and to the time left in the range:
                // range 90 minutes with 2 hours left allows 90 minutes.
                if(mranMin * MarketingTimes.MINUTE <= mDNDEnd)
                    mAvailableTime = mranMin * MarketingTimes.MINUTE;
                else
                    mAvailableTime = mDNDEnd;

                // keep 30 minutes before the expire time
                if(mAvailableTime > (endTimeStamp - mStartTimeOnce.getTimeInMillis() - mChoiceRangeMillis))
                    mAvailableTime = endTimeStamp - mStartTimeOnce.getTimeInMillis() - mChoiceRangeMillis;

                // The limit is counted in whole seconds. Example: expiry 60 minutes after the
                // start cuts a 90-minute allowance to 60 - 30 = 30 minutes, so nextInt(1800) picks
                // 0 to 1799 seconds. A limit under one second adds nothing, since nextInt needs a
                // positive bound.
                int mRandIndex = (int)(mAvailableTime / MarketingTimes.SECOND);
                long mRandomDisplayTime = 0;
                if (mRandIndex > 0)
                    mRandomDisplayTime = new Random().nextInt(mRandIndex) * MarketingTimes.SECOND;

                // The random delay is applied to the same calendar, so callers that passed it in
                // see the moved time.
                mStartTimeOnce.setTimeInMillis(mStartTimeOnce.getTimeInMillis() + mRandomDisplayTime);

                Logger2.logInfo("e", messageId, "random display(s):" + mRandomDisplayTime / MarketingTimes.SECOND
                        + ", display(m):" + mRandomDisplayTime/(MarketingTimes.MINUTE)
                        + ", range(m) : [0," + mAvailableTime/(MarketingTimes.MINUTE) + "]");
            }
            else
            {
                Logger2.logInfo("e", messageId, "do not random display. less than 30 min left until ttlEnd");
            }
        }

        return mStartTimeOnce.getTimeInMillis();
    }

    /**
     * Adjusted like the other epoch fields so expiry comparisons use the same clock basis as
     * expectedDisplayTime.
     */
    public final long getExpireTime()
    {
        return "local".equals(timeType) ? CommonUtils.adjustLocalTime(this.expireTime) : this.expireTime;
    }

    /**
     * Returns true and marks the message failed when the expire time is in the past or earlier
     * than expectedDisplayTime; a message planned after its own expiry is treated as expired
     * before it is shown.
     */
    public final boolean checkExpired(Context context)
    {
        long endTime = getExpireTime();
        if (endTime >= System.currentTimeMillis() && endTime >= expectedDisplayTime)
            return false;

        Logger2.logInfo("e", messageId, "current:" + CommonUtils.formatTime(System.currentTimeMillis()) + ", until:" + CommonUtils.formatTime(endTime));
        Logger2.logError("e", messageId, "over display time");
        // The failure reason records power-save mode first, then data saver, as likely reasons the
        // message was not handled in time, and CONSUME_FAIL otherwise.
        if (DeviceUtils.isPowerSaveMode(context))
            markFailed(context, null, FailReason.POWER_SAVING_MODE);
        else if (DeviceUtils.isDataSaverMode(context))
            markFailed(context, null, FailReason.DATA_SAVER_MODE);
        else
            markFailed(context, null, FailReason.CONSUME_FAIL);
        return true;
    }

    /**
     * Test messages and those with statusIntervalMinutes of -1 move straight to INCOMP_DISPLAY and
     * get a display alarm; the rest get a status alarm earlier than the display time by
     * statusIntervalMinutes. Example: display at 20:00 with 30 minutes gives an alarm at 19:30.
     */
    public final void scheduleStatusCheck(Context context)
    {
        if ("test".equals(messageType) || (messageId != null && messageId.toLowerCase().endsWith("test")) || statusIntervalMinutes == -1)
        {
            Logger2.debug("e", "skip get status");
            FeedbackDb mDb = FeedbackDb.open(context);
            if(mDb == null)
            {
                Logger2.logError("e", messageId, "db open fail");
                return;
            }

            mDb.setState(messageId, DisplayState.INCOMP_DISPLAY);
            mDb.close();
            scheduleDisplay(context);
        }
        else
        {
            Bundle mData = new Bundle();
            mData.putString("marketing_sub_action", "get_marketing_status");

            PushMessageUtils.scheduleAlarm(
                    context,
                    new AlarmMessage(MarketingActionType.BASIC, mData, messageId),
                    expectedDisplayTime - statusIntervalMinutes * MarketingTimes.MINUTE,
                    0);
        }
    }

    public final void requestStatus(Context context)
    {
        // checkDisplayTime(false) checks and may correct expectedDisplayTime before the server is
        // asked; if the message is expired or out of allowed time it is already failed and nothing
        // is sent.
        if (checkOptIn(context) && checkDisplayTime(context, false))
        {
            String appId = HttpExchange.getInstance().getAid(context);
            if (TextUtils.isEmpty(appId))
            {
                Logger2.logError("e", messageId, "fail to get marketing status. appid null");
                markFailed(context, "appid_error", FailReason.CLIENT_INTERNAL_ERROR);
                return;
            }

            // Sent through Logger2.sendRequest with 60 passed as its last argument; a response
            // without success goes to onStatusError with the response code.
            ApiResponse rsp = Logger2.sendRequest(context, new MarketingRequest(messageId, appId), 60);
            if (rsp.success)
            {
                String mResult = (String) rsp.body;
                if (mResult == null)
                {
                    onStatusError(context, 1015);
                    return;
                }
                else
                {
                    int status;
                    long sts;
                    int tip;
                    try
                    {
                        // The body must hold "status", "sts" (server time in epoch millis, as
                        // compared below) and "tip" (tolerance in seconds); a missing field is
                        // handled like a null body, as status error 1015.
                        JSONObject mJson = new JSONObject(mResult);
                        status = mJson.getInt("status");
                        sts = mJson.getLong("sts");
                        tip = mJson.getInt("tip");
                    }
                    catch (JSONException e1)
                    {
                        Logger2.logError("e", messageId, "fail to get marketing status. " + e1.toString());
                        onStatusError(context, 1015);
                        return;
                    }

                    // 200 and 300 allow display, 301 fails the message as not agreed, 400 cancels
                    // it, and any other status goes through the status-error retry path.
                    switch (status)
                    {
                        case 200:
                        case 300:
                            FeedbackDb mDb = FeedbackDb.open(context);
                            if(mDb == null)
                            {
                                return;
                            }

                            // reject when the server time is too old or not before the expire time
                            if((System.currentTimeMillis() - sts > tip * MarketingTimes.SECOND) || sts >= getExpireTime())
                            {
                                // Fails the message when the server timestamp is older than tip
                                // seconds or not before the expire time. Example: tip 300 and sts
                                // taken 600 seconds ago fails with
                                // USER_CHANGE_DATE_AND_TIME_ERROR.
                                markFailed(context, null, FailReason.USER_CHANGE_DATE_AND_TIME_ERROR);
                                mDb.close();
                                return;
                            }

                            // Success moves the message to INCOMP_DISPLAY and resets the retry
                            // counter, so later display steps start counting from zero.
                            mDb.setState(messageId, DisplayState.INCOMP_DISPLAY);
                            mDb.setRetryCount(0, messageId);
                            mDb.close();

                            scheduleDisplay(context);
                            break;
                        case 301:
                            changeToFailed(context, messageId, FailReason.DISAGREE, null);
                            break;
                        // A cancelled message goes to CANCELED, not FAILED, by writing the state
                        // directly; changeToFailed is not used here, so its INCOMP_* state check
                        // does not apply.
                        case 400:
                            if (context != null)
                            {
                                FeedbackDb feedbackDb = FeedbackDb.open(context);
                                if(feedbackDb == null)
                                {
                                    Logger2.logError("e", messageId, "db open fail");
                                    return;
                                }

                                feedbackDb.setState(messageId, DisplayState.CANCELED);
                                FeedbackManager.addFeedback(context, messageId, FailReason.MARKETING_CANCELED,null);
                                FileUtils.deleteDirectory(PushMessageUtils.getPpmtPath(context, messageId));
                                feedbackDb.close();
                            }
                            break;
                        default:
                            onStatusError(context, 1015);
                            break;
                    }
                }
            }
            else
            {
                onStatusError(context, rsp.code);
            }
        }
    }

    /**
     * Skipped when listening is off or the planned time has passed. Otherwise a SCREEN_ON alarm
     * fires screenOnListenMinutes before display, e.g. 10 minutes before a 20:00 display gives
     * 19:50, and its bundle carries the local window, the raw do-not-disturb values and the
     * planned time as the listening end.
     */
    public final void listenScreenOn(Context context)
    {
        if (screenOnListenMinutes <= 0)
            return;

        if(expectedDisplayTime < System.currentTimeMillis())
        {
            Logger2.verbose("e", "already display time. skip screen on listening");
            return;
        }

        TimeOfDay mStartTimeOfDay = getDisplayStartTime();
        TimeOfDay mEndTimeOfDay = getDisplayEndTime();

        // Do-not-disturb values go out as stored, including the -1 "off" marker, while the window
        // ends are converted to local time.
        int dndStartHour = this.dndStartHour;
        int dndStartMinute = this.dndStartMinute;
        int dndEndHour = this.dndEndHour;
        int dndEndMinute = this.dndEndMinute;
        Bundle mData = new Bundle();
        mData.putString("marketing_sub_action", "listening_start");
        mData.putInt("display_start_hour", mStartTimeOfDay.hour);
        mData.putInt("display_start_min", mStartTimeOfDay.minute);
        mData.putInt("display_end_hour", mEndTimeOfDay.hour);
        mData.putInt("display_end_min", mEndTimeOfDay.minute);
        mData.putInt("do_not_disturb_start_hour", dndStartHour);
        mData.putInt("do_not_disturb_start_min", dndStartMinute);
        mData.putInt("do_not_disturb_end_hour", dndEndHour);
        mData.putInt("do_not_disturb_end_min", dndEndMinute);
        mData.putLong("screen_on_end_time", expectedDisplayTime);
        PushMessageUtils.scheduleAlarm(
                context, new AlarmMessage(MarketingActionType.SCREEN_ON, mData, messageId),
                (expectedDisplayTime - (screenOnListenMinutes * MarketingTimes.MINUTE)),
                0);
    }

    /**
     * Only a DISPLAYED message moves to GONE; one already GONE is left alone and any other state
     * is logged and kept. With isModifyMct true, the current time is also written to the "mct"
     * column first.
     */
    public static void markGone(Context context, String messageId, boolean isModifyMct)
    {
        if (context == null || TextUtils.isEmpty(messageId))
        {
            Logger2.logError("e", messageId, "Fail to change to [gone] - invalid params");
            return;
        }

        FeedbackDb mDb;
        mDb = FeedbackDb.open(context);
        if(mDb == null)
        {
            Logger2.logError("e", messageId, "Fail to change to [gone] - db open fail");
            return;
        }

        try
        {
            DisplayState mState = mDb.getState(messageId);
            if (DisplayState.GONE.equals(mState))
                return; // skip
            else if(!DisplayState.DISPLAYED.equals(mState))
            {
                Logger2.logWarning("e", messageId, "Fail to change to [gone] - not displayed/incomp_api");
                return;
            }

            long currentTime = System.currentTimeMillis();

            if(isModifyMct)
            {
                synchronized (mDb)
                {
                    mDb.update(currentTime, "mct", messageId);
                }
            }
            // After the state change the resource directory is deleted and the clear and
            // notification-cleared alarms are cancelled; returns inside the try still reach the
            // finally, which closes the database.
            mDb.setState(messageId, DisplayState.GONE);
            FileUtils.deleteDirectory(PushMessageUtils.getPpmtPath(context, messageId));
            // cancel the clear and notification-cleared check alarms
            PushMessageUtils.cancelAlarm(context, new AlarmMessage(MarketingActionType.CLEAR, null, messageId));
            PushMessageUtils.cancelAlarm(context, new AlarmMessage(MarketingActionType.CHECK_NOTIFICATION_CLEARED, null, messageId));
        }
        finally
        {
            mDb.close();
        }
    }

    /**
     * Moves a message to FAILED and records feedback only from INCOMP_GET_STATUS_API,
     * INCOMP_RESOURCE or INCOMP_DISPLAY. Missing arguments, an unknown message or any other state
     * make it a no-op, so repeated failure reports are recorded once.
     */
    public static void changeToFailed(Context context, String messageId, FailReason failReason, String failReasonDesc)
    {
        if (context == null || TextUtils.isEmpty(messageId) || failReason == null)
            return;

        FeedbackDb mDb;
        mDb = FeedbackDb.open(context);
        if(mDb == null)
        {
            Logger2.logError("e", messageId, "db open fail");
            return;
        }

        try
        {
            if (!mDb.exists(messageId))
                return; // skip

            DisplayState savedState = mDb.getState(messageId);
            if(DisplayState.INCOMP_GET_STATUS_API.equals(savedState)
                    || DisplayState.INCOMP_RESOURCE.equals(savedState)
                    || DisplayState.INCOMP_DISPLAY.equals(savedState))
            {
                mDb.setState(messageId, DisplayState.FAILED);
                FeedbackManager.addFeedback(context, messageId, failReason, failReasonDesc);
                FileUtils.deleteDirectory(PushMessageUtils.getPpmtPath(context, messageId));
            }
            else
            {
                Logger2.logWarning("e", messageId, "Fail to change to [fail] - current state : " + (savedState != null ? savedState.name() : ""));
            }
        }
        finally
        {
            mDb.close();
        }
    }

    /**
     * The field is assigned before the write, so it holds the new timestamp even when the update
     * fails and DbException is thrown.
     */
    public final void updateExpectedDisplayTime(Context context, long timestamp) throws DbException
    {
        FeedbackDb mDb = FeedbackDb.open(context);
        if (mDb == null)
        {
            Logger2.logError("e", messageId, "updateExpectedDisplayTime. db open fail");
            throw new DbException();
        }

        try
        {
            expectedDisplayTime = timestamp;
            boolean updated;
            synchronized (mDb)
            {
                updated = mDb.update(timestamp, "expdt", messageId);
            }
            if (!updated)
            {
                Logger2.logError("e", messageId, "updateExpectedDisplayTime. update fail");
                throw new DbException();
            }
        }
        finally
        {
            mDb.close();
        }
    }

    /**
     * Checked at the start of downloadResource; returning false stops the download without any
     * state change here.
     */
    public abstract boolean isValid(Context context);

    /**
     * Returns true only when parseResource completes; each exception type maps to its own
     * FailReason, and the catch for Exception must stay last because it would also catch the more
     * specific types.
     */
    public final boolean loadResource(Context context)
    {
        boolean valid = false;

        try
        {
            PushMessageUtils.parseResource(context, this);
            valid = true;
        }
        catch (ConfigException e)
        {
            Logger2.logError("e", messageId, "fail to parse resource. no matched locale");
            markFailed(context, null, FailReason.LOCALE_NOT_MATCHED);
        }
        catch (PolicyException e)
        {
            Logger2.logError("e", messageId, "fail to parse resource. not supported type");
            markFailed(context, null, FailReason.UNSUPPORTED_TYPE);
        }
        catch (OperationException e)
        {
            Logger2.logError("e", messageId, "fail to parse resource. invalid data");
            markFailed(context, null, FailReason.CONTENTS_FILE_ERROR);
        }
        catch (InternalException e)
        {
            Logger2.logError("e", messageId, "fail to parse resource");
            markFailed(context, null, FailReason.CLIENT_INTERNAL_ERROR);
        }
        catch (IOException e)
        {
            // A missing content file is reported as a content error with "txt_file_not_found";
            // other I/O failures count as internal errors.
            if (e instanceof FileNotFoundException)
            {
                Logger2.logError("e", messageId, "fail to parse resource. file not found" + e.toString());
                markFailed(context,
                        "txt_file_not_found",
                        FailReason.CONTENTS_FILE_ERROR);
            }
            else
            {
                Logger2.logError("e", messageId, "fail to parse resource. IOException");
                markFailed(context,
                        "file_io_error",
                        FailReason.CLIENT_INTERNAL_ERROR);
            }
        }
        catch (InvalidReferrerException e)
        {
            Logger2.logError("e", messageId, "fail to parse resource. invalid referrer");
            markFailed(context, null, FailReason.REFERRER_VALIDATION_FAIL);
        }
        catch (Exception e)
        {
            Logger2.logError("e", messageId, "fail to parse resource." + e.toString());
            markFailed(context, null, FailReason.CLIENT_INTERNAL_ERROR);
        }

        return valid;
    }

    /**
     * Shortcut to changeToFailed for this message's id, with the argument order of description
     * before reason.
     */
    public final void markFailed(Context context,
                   String failReasonDesc,
                   FailReason failReason) {
        changeToFailed(context, messageId, failReason, failReasonDesc);
    }

    /**
     * Power-save and data-saver modes fail the message at once. Otherwise a 4xx code or more than
     * three counted failures give up on the status and go on to display anyway, with feedback
     * recorded. Any other error schedules another status request.
     */
    public final void onStatusError(Context context, int errCode)
    {
        boolean isPowerSave = DeviceUtils.isPowerSaveMode(context);
        if (isPowerSave)
        {
            changeToFailed(context, messageId, FailReason.POWER_SAVING_MODE, null);
            return;
        }

        boolean isDataSave = DeviceUtils.isDataSaverMode(context);
        if (isDataSave)
        {
            changeToFailed(context, messageId, FailReason.DATA_SAVER_MODE, null);
            return;
        }

        FeedbackDb mDb = FeedbackDb.open(context);
        if(mDb == null)
        {
            Logger2.logError("e", messageId, "db open fail");
            return;
        }

        try
        {
            int retryCount = mDb.getRetryCount(messageId);
            // Code 1002 does not count as a retry, so that error can repeat without using up the
            // limit.
            if (errCode != 1002)
            {
                retryCount++;
                mDb.setRetryCount(retryCount, messageId);
            }

            FailReason tmpFailReason = FailReason.GET_MARKETING_STATUS_FAIL;
            // A client error will not get better on retry, so the message goes ahead to display,
            // recording GET_MARKETING_STATUS_FAIL with the code.
            if (400 <= errCode && errCode < 500)
            {
                mDb.setState(messageId, DisplayState.INCOMP_DISPLAY);
                mDb.setRetryCount(0, messageId);
                FeedbackManager.addFeedback(context, messageId, tmpFailReason, ""+errCode);
                scheduleDisplay(context);
            }
            else if (retryCount > 3)
            {
                // exceed retry count
                // regard as success
                mDb.setState(messageId, DisplayState.INCOMP_DISPLAY);
                // The fourth counted failure lands here (count 4 > 3), marked with "C1009_" and
                // the original code.
                mDb.setRetryCount(0, messageId);
                FeedbackManager.addFeedback(context, messageId, tmpFailReason, "C1009_" + errCode);
                scheduleDisplay(context);
            }
            else
            {
                // schedule next retry
                long start = System.currentTimeMillis();
                long duration = statusIntervalMinutes * MarketingTimes.MINUTE;
                // Delays use the counter after increment: with statusIntervalMinutes 60, counts 1,
                // 2 and 3 wait 10, 20 and 30 minutes. With 12 minutes, 12/6 = 2 is raised to the
                // 5-minute floor; with 600, 600/6 = 100 is capped to one hour below.
                if (retryCount == 0 || retryCount == 1)
                {
                    duration = (duration / retryDivisors[0]);
                    if (duration < retryDelays[0])
                    {
                        duration = retryDelays[0];
                    }
                }
                else if (retryCount == 2)
                {
                    duration = (duration / retryDivisors[1]);
                    if (duration < retryDelays[1])
                    {
                        duration = retryDelays[1];
                    }
                }
                else
                {
                    duration = (duration / retryDivisors[2]);
                    if (duration < retryDelays[2])
                    {
                        duration = retryDelays[2];
                    }
                }

                // ceiling time
                if (duration > maxStatusDelay)
                    duration = maxStatusDelay;

                // Re-arms the same "get_marketing_status" action that scheduleStatusCheck uses, so
                // the retry goes back through requestStatus.
                Bundle mData = new Bundle();
                mData.putString("marketing_sub_action", "get_marketing_status");
                PushMessageUtils.scheduleAlarm(
                        context,
                        new AlarmMessage(MarketingActionType.BASIC, mData, messageId),
                        start + duration,
                        0);
            }
        }
        finally
        {
            mDb.close();
        }
    }

    /**
     * Client errors, power-save, data-saver and codes 1004, 1008 and 1011 fail the download at
     * once. Other codes retry after MarketingInterval.DOWNLOAD_RETRY_INTERVAL until five retries
     * are counted.
     */
    public final void onDownloadError(Context context, int errCode)
    {
        FailReason tmpFailReason = FailReason.DOWNLOAD_FAIL;
        if (400 <= errCode && errCode < 500)
        {
            changeToFailed(context, messageId, tmpFailReason, ""+errCode);
            return;
        }

        boolean isPowerSave = DeviceUtils.isPowerSaveMode(context);
        if (isPowerSave)
        {
            changeToFailed(context, messageId, FailReason.POWER_SAVING_MODE, null);
            return;
        }

        boolean isDataSave = DeviceUtils.isDataSaverMode(context);
        if (isDataSave)
        {
            changeToFailed(context, messageId, FailReason.DATA_SAVER_MODE, null);
            return;
        }

        switch (errCode)
        {
            // change to fail
            case 1004:
            case 1008:
            case 1011:
                changeToFailed(context, messageId, tmpFailReason, "C" + errCode);
                break;
            default:
                FeedbackDb mDb = FeedbackDb.open(context);
                if(mDb == null)
                {
                    Logger2.logError("e", messageId, "db open fail");
                    return;
                }

                try
                {
                    // A stored count of 4 becomes 5 and one more retry is scheduled; the next
                    // error then sees 5 and fails with "C1009_" plus the code.
                    int count = mDb.getRetryCount(messageId);
                    if (count >= 5)
                    {
                        changeToFailed(context, messageId, tmpFailReason, "C1009_" + errCode);
                        return;
                    }
                    count++;
                    mDb.setRetryCount(count, messageId);
                }
                finally
                {
                    mDb.close();
                }

                Bundle mData = new Bundle();
                mData.putString("marketing_sub_action", "download_res");
                PushMessageUtils.scheduleAlarm(
                        context,
                        new AlarmMessage(MarketingActionType.BASIC, mData, messageId),
                        System.currentTimeMillis() + MarketingInterval.DOWNLOAD_RETRY_INTERVAL,
                        0);
                break;
        }
    }

    /**
     * Blocks the calling thread for up to 60 seconds on the download, then unzips into the
     * message's resource directory. On success it moves to INCOMP_GET_STATUS_API and starts
     * screen-on listening and the status check; errors go to onDownloadError or fail the message.
     */
    public final void downloadResource(Context context)
    {
        if (!isValid(context))
            return;

        String url;
        String displayTxt;
        String name;
        String filePath;

        try
        {
            // getContentsUrl returns the content URL and a display text; the text is later sent as
            // DOWNLOADED feedback.
            Pair pair = PushMessageUtils.getContentsUrl(context, resourceInfo);
            url = (String) pair.first;
            displayTxt = (String) pair.second;

            if(TextUtils.isEmpty(url))
            {
                Logger2.logError("e", messageId, "fail to request resource. contents url not found");
                markFailed(context,
                        "contents_url_not_found",
                        FailReason.WRONG_META_DATA);
                return;
            }
            else
            {
                // The saved file name is everything after the last slash, e.g. a URL ending in
                // "/a/b/pack.zip" gives "pack.zip"; a URL ending in a slash gives an empty name,
                // which leads to the invalid-parameter path below.
                int last = url.lastIndexOf("/"); // file name after the last slash
                name =  url.substring(last + 1);
            }

            filePath = PushMessageUtils.getPpmtPath(context, messageId);
        }
        catch (JSONException | IndexOutOfBoundsException e)
        {
            Logger2.logError("e", messageId, "fail to request resource. invalid contents url. " + e.toString());
            markFailed(context,
                    "contents_url_not_found",
                    FailReason.WRONG_META_DATA);
            return;
        }

        ApiResponse rsp;
        // Invalid parameters become a 1008 response, which onDownloadError fails without retrying.
        if (context != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(filePath))
        {
            Logger2.verbose("H", "resource download starts. ".concat(url));
            RequestFuture future = RequestFuture.newFuture();
            Request request = new DownloadRequest(url, name, filePath, future, future);
            request.setShouldCache(false);
            long timeoutSeconds = 60;
            // Volley gets a 60-second socket timeout, no retries of its own and a backoff
            // multiplier of 1, so retrying is left to onDownloadError.
            request.setRetryPolicy(new DefaultRetryPolicy((int) (MarketingTimes.SECOND * timeoutSeconds), 0, 1f));
            // The request queue is a shared static on Logger2, created lazily from the application
            // context.
            if (Logger2.requestQueue == null)
                Logger2.requestQueue = CommonUtils.newRequestQueue(context.getApplicationContext());
            Logger2.requestQueue.add(request);
            try
            {
                // Waits on the future for the same 60 seconds; a timeout or request error is
                // turned into an ApiResponse by Logger2.toErrorResponse.
                future.get(timeoutSeconds, TimeUnit.SECONDS);
                Logger2.verbose("H", "resource download success");
                rsp = new ApiResponse(200, true);
            }
            catch (Exception e)
            {
                rsp = Logger2.toErrorResponse(e);
            }
        }
        else
        {
            Logger2.error("H", "download resource fail. invalid params");
            rsp = new ApiResponse(1008, false);
        }

        if (rsp.success)
        {
            boolean unzipResult = false;
            // Unzipping holds the lock on FileUtils.class, so it does not run at the same time as
            // other code that locks that class.
            synchronized (FileUtils.class)
            {
                if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(filePath))
                {
                    ZipFile zipFile = null;
                    try
                    {
                        // Every entry is extracted into the message's directory next to the
                        // archive; the first entry that unzipEntry reports as failed stops the
                        // loop and marks the unzip as failed.
                        zipFile = new ZipFile(new File(filePath + "/" + name));
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        unzipResult = true;
                        while (entries.hasMoreElements())
                        {
                            if (!FileUtils.unzipEntry(zipFile, entries.nextElement().getName(), filePath))
                            {
                                unzipResult = false;
                                break;
                            }
                        }
                        if (unzipResult)
                            Logger2.verbose("b", "unzip success (" + filePath + "/" + name + ")");
                    }
                    catch (Exception e)
                    {
                        unzipResult = false;
                        Logger2.error("b", "unzip fail. " + e.toString());
                    }
                    finally
                    {
                        if (zipFile != null)
                        {
                            try
                            {
                                zipFile.close();
                            }
                            catch (IOException e)
                            {
                                // ignore close failure
                            }
                        }
                    }
                }
                else
                {
                    Logger2.error("b", "unzip fail. invalid params");
                }
            }

            if (unzipResult)
            {
                // completed unzip
                FeedbackDb mDb = FeedbackDb.open(context);
                if(mDb == null)
                {
                    Logger2.logError("e", messageId, "db open fail");
                    return;
                }

                // State and retry counter are reset before loadResource, so the later status
                // retries count from zero; if parsing fails, loadResource's markFailed moves this
                // INCOMP_GET_STATUS_API message to FAILED.
                mDb.setState(messageId, DisplayState.INCOMP_GET_STATUS_API);
                mDb.setRetryCount(0, messageId);
                FeedbackManager.addFeedback(context, messageId, FailReason.DOWNLOADED, displayTxt);
                // Screen-on listening and the status check are scheduled only for content that
                // parsed, and both use the expectedDisplayTime already set.
                if (loadResource(context))
                {
                    listenScreenOn(context);
                    scheduleStatusCheck(context);
                }

                mDb.close();
                return;
            }

            // A downloaded file whose name does not end in "zip" is treated as bad metadata; a zip
            // that failed to unpack goes through onDownloadError with 1007, which is not one of
            // the immediate-failure codes and so is retried.
            if(!name.toLowerCase().endsWith("zip"))
            {
                markFailed(context,
                        null,
                        FailReason.WRONG_META_DATA);
            }
            else
            {
                onDownloadError(context, 1007);
            }
        }
        else
            onDownloadError(context, rsp.code);
    }
}
