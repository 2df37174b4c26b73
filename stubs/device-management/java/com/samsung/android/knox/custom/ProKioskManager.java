package com.samsung.android.knox.custom;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's pro-kiosk manager: kiosk mode on or off with its home activity, a
 * password that the calls turning it off must repeat, string slots, and the hidden notifications.
 * Calls return 0 on success and a negative error code otherwise.
 */
public class ProKioskManager {
    public static final int ERROR_INVALID_PASSWORD = -1;
    public static final int ERROR_ALREADY_STARTED = -2;

    private boolean state;
    private String homeActivity;
    private String password;
    private final Map<Integer, String> strings = new HashMap<>();
    public int hiddenNotificationMessages;

    public boolean getProKioskState() {
        return state;
    }

    public String getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(String homeActivity) {
        this.homeActivity = homeActivity;
    }

    public String getProKioskString(int slot) {
        return strings.get(slot);
    }

    public void setProKioskString(int slot, String value) {
        strings.put(slot, value);
    }

    /** Starts kiosk mode with the package as its home. */
    public int startProKioskMode(String packageName, String pwd) {
        if (state) return ERROR_ALREADY_STARTED;
        int check = turn(true, pwd);
        if (check == 0) homeActivity = packageName;
        return check;
    }

    public int stopProKioskMode(String pwd) {
        return turn(false, pwd);
    }

    /** Turns kiosk mode on or off with the home activity as it is. */
    public int setProKioskState(boolean enable, String pwd) {
        return turn(enable, pwd);
    }

    public boolean setHideNotificationMessages(int flags) {
        hiddenNotificationMessages = flags;
        return true;
    }

    // Turning kiosk mode on sets the password; while it is on, only that password turns it off.
    private int turn(boolean enable, String pwd) {
        if (pwd == null || pwd.isEmpty()) return ERROR_INVALID_PASSWORD;
        if (state && !pwd.equals(password)) return ERROR_INVALID_PASSWORD;
        if (enable) password = pwd;
        state = enable;
        return 0;
    }
}
