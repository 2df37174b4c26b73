/*
 * Notification-type marketing message that holds text, icon and image paths, flip and effect
 * animation settings, click actions and buttons. toBundle flattens all of this into one Bundle: up
 * to five click actions, up to three buttons each with up to five actions, and the non-empty links
 * of the top-level actions. canDisplay and isValid combine the base checks with the notification
 * channel check. canDisplay also refuses while a notification with this displayId is already
 * shown. clear decides which feedback to record from the state held in FeedbackDb, then delegates
 * to the base clear and closes the database.
 */
package marketing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.deviceinfo.DeviceUtils;
import app.ui.visibility.ViewVisibilityUtils;

import logging.Logger2;

import storage.FeedbackDb;

import feedback.DisplayState;
import feedback.FailReason;

import java.util.ArrayList;

public final class MarketingNotification extends MarketingMessage {
    /**
     * ClickAction elements; toBundle keeps at most the first five.
     */
    public ArrayList clickActions;
    /**
     * NotificationButton elements; toBundle keeps at most the first three.
     */
    public ArrayList buttons;
    /**
     * Flip settings are written to the bundle only while this list is non-empty.
     */
    public final ArrayList flipPaths = new ArrayList<>();
    public int flipPeriod;
    public int flipAnim;
    public int flipType;
    public String ticker;
    public int effectType;
    public int effectAnim;
    public int effectPeriod;
    /**
     * Effect settings are written to the bundle only while this list is non-empty.
     */
    public final ArrayList effectPaths = new ArrayList<>();
    public String largeIcon;
    public String bigPicture;
    public String banner;
    public String contentText;
    public String subContentText;
    public String contentTitle;
    public boolean bigIconVisible;
    public String smallIcon;

    /**
     * 노티피케이션 마케팅 메세지 객체를 만든다.
     */
    public MarketingNotification(final String messageId, final int messageType, final String displayId, final String optionId) {
        super(messageId, messageType, displayId, optionId);
    }

    @Override
    public final void clear(Context context) {
        // When the database cannot open, the method returns early, so neither feedback nor the
        // base clear runs.
        final FeedbackDb feedbackDb = FeedbackDb.open(context);
        if (feedbackDb == null) {
            Logger2.logError("NotificationManager", "fail to clear. db open fail");
            return;
        }

        // 'DISPLAYED' 상태인 경우에만 피드백을 생성한다.
        if (DisplayState.DISPLAYED.equals(feedbackDb.getState(messageId))) {
            final int sdk = DeviceUtils.getTargetSdkVersion(context);
            final FailReason failReason = FailReason.NONE_REACTION;
            // 안드로이드 12 이상인 경우 알림 노출 여부와 리디렉션 여부로 피드백을 결정한다.
            if (sdk >= 31) {
                // Still visible gives NONE_REACTION; gone and not redirected gives CLICKED; gone
                // and redirected records nothing here.
                final boolean visible = DeviceUtils.isNotificationVisible(context, displayId);
                Logger2.logMessageInfo("NotificationManager", messageId, "clearDisplayedMarketing. visible to user:" + visible + ", isRedirected:" + feedbackDb.isRedirected(messageId));
                if (visible) {
                    FeedbackManager.addFeedback(context, messageId, failReason, null);
                } else {
                    // 리디렉션되지 않은 경우 CLICKED 처리한다.
                    if (!feedbackDb.isRedirected(messageId)) {
                        FeedbackManager.addFeedback(context, messageId, FailReason.CLICKED, null);
                    }
                }
            }
            // 안드로이드 12 미만인 경우 NONE_REACTION 처리한다.
            else {
                Logger2.logMessageInfo("NotificationManager", messageId, "clearDisplayedMarketing. generate none_reaction feedback");
                FeedbackManager.addFeedback(context, messageId, failReason, null);
            }
        }
        // The base clear runs while the database is still open; the database is closed only
        // afterwards.
        super.clear(context);
        feedbackDb.close();
    }

    @Override
    public boolean canDisplay(final Context context) {
        // Besides the base and channel checks, this refuses while a notification with this
        // displayId is already showing.
        return super.canDisplay(context)
                && checkNotificationEnabled(context, channelType)
                && !DeviceUtils.isNotificationVisible(context, displayId);
    }

    @Override
    public boolean isValid(final Context context) {
        // Unlike canDisplay, this skips the already-showing check and passes false to
        // checkDisplayTime.
        return checkOptIn(context) && checkDisplayTime(context, false) && checkNotificationEnabled(context, channelType);
    }

    /**
     * messageObject Bundle 변환
     *
     * @return messageObject Bundle
     */
    @Override
    public Bundle toBundle() {
        // Extends the base bundle, so base keys and the keys added here share one namespace.
        final Bundle bundle = super.toBundle();

        bundle.putString("ticker", ticker);
        bundle.putInt("f_type", flipType);
        bundle.putInt("e_type", effectType);
        bundle.putString("content_title", contentTitle);
        bundle.putString("content_text", contentText);
        bundle.putString("sub_content_text", subContentText);
        bundle.putString("small_icon", smallIcon);
        bundle.putString("large_icon", largeIcon);
        bundle.putString("big_picture", bigPicture);
        bundle.putString("banner", banner);
        bundle.putBoolean("noti_big_icon", bigIconVisible);
        // Without paths, no flip period or animation keys are written, so readers see them as
        // absent.
        if (!flipPaths.isEmpty()) {
            bundle.putStringArrayList("f_flip_path", flipPaths);
            bundle.putInt("f_flip_period", flipPeriod);
            bundle.putInt("f_flip_anim", flipAnim);
        }
        if (!effectPaths.isEmpty()) {
            bundle.putStringArrayList("e_flip_path", effectPaths);
            bundle.putInt("e_flip_period", effectPeriod);
            bundle.putInt("e_flip_anim", effectAnim);
        }
        if (clickActions != null) {
            final ArrayList linkUris = new ArrayList<>();
            // Each of the first five actions is nested under a key built from its index; link_uris
            // collects only the non-empty links of those five.
            for (int i = 0; i < 5 && i < clickActions.size(); i++) {
                final ClickAction action = (ClickAction) clickActions.get(i);
                bundle.putBundle(ViewVisibilityUtils.concatWithInt(i, "click_link"), action.toBundle());
                final String link = action.getLink();
                if (!TextUtils.isEmpty(link)) {
                    linkUris.add(link);
                }
            }
            if (!linkUris.isEmpty()) {
                bundle.putStringArray("link_uris", (String[]) linkUris.toArray(new String[0]));
            }
        }

        // Each button becomes a nested bundle under "noti_button" plus its index, for example
        // "noti_button0", holding its title and up to five action bundles.
        if (buttons != null) {
            final ArrayList buttonLinkUris = new ArrayList<>();
            for (int i = 0; i < 3 && i < buttons.size(); i++) {
                final NotificationButton notificationButton = (NotificationButton) buttons.get(i);
                final String buttonKey = "noti_button" + i;
                final Bundle buttonBundle = new Bundle();
                buttonBundle.putString("title", notificationButton.title);
                for (int index = 0; index < 5 && index < notificationButton.clickActions.size(); index++) {
                    final ClickAction action = (ClickAction) notificationButton.clickActions.get(index);
                    buttonBundle.putBundle(ViewVisibilityUtils.concatWithInt(index, "click_link"), action.toBundle());
                }
                bundle.putBundle(buttonKey, buttonBundle);
                for (int index = 0; index < notificationButton.clickActions.size(); index++) {
                    final String link = ((ClickAction) notificationButton.clickActions.get(index)).getLink();
                    if (!TextUtils.isEmpty(link)) {
                        buttonLinkUris.add(link);
                    }
                }
            }
        }
        return bundle;
    }

    @Override
    public boolean isSilentType() {
        // Silent only when the base agrees, flipType is 1–3 and effectType is 1, 2, 4 or 5; for
        // example flipType 2 with effectType 3 is not silent.
        return super.isSilentType()
                && (flipType >= 1 && flipType <= 3)
                && (effectType == 1 || effectType == 2 || effectType == 4 || effectType == 5);
    }
}
