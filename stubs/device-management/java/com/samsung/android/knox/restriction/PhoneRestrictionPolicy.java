package com.samsung.android.knox.restriction;

/**
 * Stand-in for the maker's phone restriction policy: the incoming call pattern and whether
 * incoming SMS and MMS are allowed.
 */
public class PhoneRestrictionPolicy {
    /** Numbers matching this pattern may not call in; null when calls are not restricted. */
    public String incomingCallRestriction;
    public boolean incomingSmsAllowed = true;
    public boolean incomingMmsAllowed = true;

    public boolean removeIncomingCallRestriction() {
        incomingCallRestriction = null;
        return true;
    }

    public boolean setIncomingCallRestriction(String pattern) {
        incomingCallRestriction = pattern;
        return true;
    }

    public boolean allowIncomingSms(boolean allow) {
        incomingSmsAllowed = allow;
        return true;
    }

    public boolean allowIncomingMms(boolean allow) {
        incomingMmsAllowed = allow;
        return true;
    }
}
