// Stands in for the maker's push SDK feedback ids: what happened to a marketing message. The
// value is what the feedback table stores (lfbid) and what is uploaded as fbid.
package feedback;

public enum FailReason {
    DELIVER(1), DOWNLOADED(2), CONSUMED(3), CLICKED(4), CLICKED_BUTTON_1(5), CLICKED_BUTTON_2(6),
    CLICKED_BUTTON_3(7), IGNORED(8), NONE_REACTION(9), SYSTEM_EVENT_RECEIVED(10), CLIENT_DEBUG(11),
    DISABLE_POPUP_OPTION(20), DISABLE_NOTI_OPTION(21), PUSH_CHANNEL_NOT_CREATED(22), POWER_SAVING_MODE(23),
    DATA_SAVER_MODE(24), CONSUME_FAIL(25), CLIENT_INTERNAL_ERROR(26), UNSUPPORTED_TYPE(27),
    WRONG_META_DATA(28), REFERRER_VALIDATION_FAIL(29), CUSTOM_CONTENT_REQUEST_FAILED(30), FC_LIMIT_OVER(31),
    INSTALL_CHECK_FAIL(32), NOT_INSTALL_CHECK_FAIL(33), DISAGREE(34), USER_CHANGE_DATE_AND_TIME_ERROR(35),
    MARKETING_CANCELED(36), LOCALE_NOT_MATCHED(37), CONTENTS_FILE_ERROR(38), GET_MARKETING_STATUS_FAIL(39),
    DOWNLOAD_FAIL(40), BUSY(41);

    public final int value;

    FailReason(int value) {
        this.value = value;
    }

    /** Null for a value that names no reason. */
    public static FailReason fromValue(int value) {
        for (FailReason reason : values()) {
            if (reason.value == value) {
                return reason;
            }
        }
        return null;
    }
}
