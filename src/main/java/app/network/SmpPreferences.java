/*
 * Keeps settings such as ids, opt-in policy, upload timing and counters, and notification options
 * as typed entries of PrefsBase, with a stored schema version of 2. The constructor migrates older
 * versions, and getInstance makes that happen only once per instance it creates. The getters and
 * setters pass fixed key names to the base accessors under the instance lock, while the Direct
 * overrides read and write through the PrefsStore singleton instead. The URI prefix overrides
 * derive per-type paths from the backing field.
 */
package app.network;

import android.content.Context;

import app.error.ProviderRestrictionException;
import app.prefs.PrefsBase;
import app.push.ServiceType;

import logging.Logger2;

import text.StringBuilderHelper;

import java.util.EnumSet;

public final class SmpPreferences extends PrefsBase {
    public static SmpPreferences instance = null;

    public SmpPreferences(Context context) {
        super(context, 0);
        int prefsVer;
        synchronized (this) {
            // -1 is the default for a missing key and marks a store that has never recorded a
            // version.
            prefsVer = this.getInteger(-1, "smp_preference_version");
        }
        // Store the current version on first run, migrate older stored versions.
        try {
            if (prefsVer == -1) {
                synchronized (this) {
                    this.putInteger(2, "smp_preference_version");
                }
                return;
            }
            // Versions 2 and above need no work; a stored 0 or 1 falls through to
            // upgradePreferences, which ends by writing 2.
            if (prefsVer >= 2) {
                return;
            }
            this.upgradePreferences(prefsVer);
            return;
        } catch (ProviderRestrictionException providerRestrictionException) {
            // The exception is logged and swallowed, so construction still completes.
            Logger2.logError("c", "Exception setPreferenceVersion " + providerRestrictionException.message);
        }
    }

    public static synchronized SmpPreferences getInstance(Context context) {
        if (instance == null) {
            // Created once under the class lock, so the constructor's version check runs only on
            // the first call.
            instance = new SmpPreferences(context);
        }
        return instance;
    }

    @Override
    public final void putBooleanDirect(Context context, String string, boolean bl) {
        // Writes through the PrefsStore singleton, which getBooleanDirect also reads; a null key
        // is ignored there.
        PrefsStore.getInstance(context).putBoolean(string, bl);
    }

    public synchronized int getRetryCount() {
        return this.getInteger(0, "fcm_service_retry_count");
    }

    public synchronized String getChannel(int n) {
        // The key is chan_ plus the number, so channel 3 reads key chan_3; an absent key gives
        // null.
        return this.getString("chan_" + n, null);
    }

    public synchronized ServiceType getOptInPolicy() {
        // Defaults to DEVICE_BASED when unset, but a stored name that matches no ServiceType
        // constant returns null.
        String string = this.getString("opt_in_policy", "DEVICE_BASED");
        EnumSet<ServiceType> enumSet = EnumSet.allOf(ServiceType.class);
        for (ServiceType serviceType : enumSet) {
            if (!serviceType.name().equals(string)) continue;
            return serviceType;
        }
        return null;
    }

    public synchronized String getPid() {
        return this.getString("pid", null);
    }

    public synchronized String getPtype() {
        return this.getString("ptype", null);
    }

    public synchronized long getFirstUploadTime() {
        return this.getLong(0L, "smp_first_upload_time");
    }

    public synchronized String getSmpId() {
        return this.getString("smpid", null);
    }

    public synchronized String getUid() {
        // Unlike the other id getters, a missing uid yields an empty string rather than null.
        return this.getString("uid", "");
    }

    public synchronized String getWebId() {
        return this.getString("webid", null);
    }

    public synchronized boolean isDeactivated() {
        return this.getBoolean("deactivate_smp");
    }

    /**
     * Any version below 1 gets DEVICE_BASED outright. Version 1 is rewritten only when it holds
     * USER_BASED, so a stored 1 with USER_BASED ends as DEVICE_BASED at version 2, and any other
     * policy is kept.
     */
    public final void upgradePreferences(int n) {
        ServiceType serviceType = ServiceType.DEVICE_BASED;
        Logger2.logInfo("c", "upgrade preference. oldVersion: " + n + ", newVersion: 2");
        if (n < 1) {
            this.setOptInPolicy(serviceType);
        } else if (n < 2 && "USER_BASED".equals(this.getString("opt_in_policy", "DEVICE_BASED"))) {
            this.setOptInPolicy(serviceType);
            Logger2.logInfo("c", "migrate opt in policy from USER_BASED to DEVICE_BASED");
        }
        synchronized (this) {
            this.putInteger(2, "smp_preference_version");
        }
    }

    /**
     * Removes a fixed list of keys one at a time. smp_preference_version, fcm_service_retry_count,
     * start_count and contentsType are not in the list, so they survive a clear.
     */
    public synchronized void clearState() {
        this.remove2("smpid");
        this.remove2("webid");
        this.remove2("aid");
        this.remove2("pid");
        this.remove2("ptype");
        this.remove2("ptype_cache");
        this.remove2("uid");
        this.remove2("optin");
        this.remove2("optintime");
        this.remove2("smp_first_upload_time");
        this.remove2("last_upload_try_time");
        this.remove2("last_upload_complete_time");
        this.remove2("init_complete_time_for_spp_force_activation_feature");
        this.remove2("last_ack_complete_time");
        this.remove2("confVersion");
        this.remove2("uploadDelay");
        this.remove2("activePeriod");
        this.remove2("tracking");
        this.remove2("ackPeriod");
        this.remove2("spp_app_id");
        this.remove2("opt_in_policy");
        this.remove2("debug");
        this.remove2("push_mode");
        this.remove2("noti_sound_uri");
        this.remove2("noti_sound_enabled");
        this.remove2("noti_vibrate_pattern");
        this.remove2("noti_vibrate_enabled");
        this.remove2("noti_color");
        this.remove2("chan_");
        this.remove2("noti_group");
        this.remove2("upload_fail_count");
        this.remove2("prev_basic");
        this.remove2("prev_appfilters");
        this.remove2("random_smpid_generated");
        this.remove2("next_push_type");
        this.remove2("prev_app_referrer_keys");
    }

    public synchronized void setAckPeriod(long period) {
        this.putLong(period, "ackPeriod");
    }

    public synchronized void setContentsType(String string) {
        this.putString("contentsType", string);
    }

    public synchronized void setOptInPolicy(ServiceType serviceType) {
        // A null policy is stored as DEVICE_BASED, the same value getOptInPolicy assumes when
        // nothing is stored.
        if (serviceType == null) {
            serviceType = ServiceType.DEVICE_BASED;
        }
        this.putString("opt_in_policy", serviceType.name());
    }

    public synchronized void setStartCount(int n) {
        this.putInteger(n, "start_count");
    }

    public synchronized void setUploadFailCount(int n) {
        this.putInteger(n, "upload_fail_count");
    }

    @Override
    public final boolean getBooleanDirect(Context context, String string) {
        // Both a missing key and a null key yield false.
        return PrefsStore.getInstance(context).getBoolean(string, false);
    }

    @Override
    public final String booleanUriPrefix() {
        // Combines the backing field, cast to String, with a per-type path segment; the integer,
        // long and string variants differ only in that segment.
        return StringBuilderHelper.appendAndBuild(new StringBuilder(), (String) this.backing, "pref_boolean/");
    }

    @Override
    public final int getIntegerDirect(int n, Context context, String string) {
        return PrefsStore.getInstance(context).getInt(n, string);
    }

    @Override
    public final String integerUriPrefix() {
        return StringBuilderHelper.appendAndBuild(new StringBuilder(), (String) this.backing, "pref_integer/");
    }

    @Override
    public final String longUriPrefix() {
        return StringBuilderHelper.appendAndBuild(new StringBuilder(), (String) this.backing, "pref_long/");
    }

    @Override
    public final String stringSetUriPrefix() {
        // No string-set prefix exists, so this returns null.
        return null;
    }

    @Override
    public final String stringUriPrefix() {
        return StringBuilderHelper.appendAndBuild(new StringBuilder(), (String) this.backing, "pref_string/");
    }
}
