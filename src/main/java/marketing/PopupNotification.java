/*
 * Popup-type marketing message that holds body text, colors, template settings and two button
 * action lists. canShowPopup is the shared gate: it requires the overlay permission, then
 * FOREGROUND_SERVICE when the target SDK is 28 or higher, then the notification channel check.
 * Failing either permission records DISABLE_POPUP_OPTION through markFailed. toBundle flattens the
 * styling and up to five actions per button into the base bundle.
 */
package marketing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.text.TextUtils;

import app.deviceinfo.DeviceUtils;
import app.ui.visibility.ViewVisibilityUtils;

import logging.Logger2;

import feedback.FailReason;

import java.util.ArrayList;

public final class PopupNotification extends MarketingMessage {

    /**
     * Styled text, stored with putCharSequence so that its spans travel with the bundle.
     */
    public Spanned bodyText;
    public String webUrl;
    public String btn1Text;
    public int btnAlign;
    public String btn2Text;
    public boolean bottomVisible;
    public ArrayList btn1Actions;
    public ArrayList btn2Actions;
    public int bgColor;
    public int bottomColor;
    public int lineColor;
    public int btnTextColor;
    public int bodyColor;
    public int templateType;
    public boolean closeVisible;
    public String mainImage;
    public boolean disturb;

    /**
     * 팝업 마케팅 메세지 객체를 만든다.
     */
    public PopupNotification(final String messageId, final int messageType, final String displayId, final String optionId) {
        super(messageId, messageType, displayId, optionId);
    }

    /**
     * Records a failure as a side effect, so each call from canDisplay or isValid that reaches a
     * failing permission check marks the message failed again.
     */
    public boolean canShowPopup(final Context context) {
        final FailReason failReason;
        if (!Settings.canDrawOverlays(context)) {
            Logger2.logMessageError("l", messageId, "cannot show popup : disabled window overlay option");
            failReason = FailReason.DISABLE_POPUP_OPTION;
            markFailed(context, null, failReason);
            return false;
        }
        final int sdk = DeviceUtils.getTargetSdkVersion(context);
        if (sdk >= 28) {
            // Checks this app's own package for FOREGROUND_SERVICE and treats anything but
            // PERMISSION_GRANTED as a failure.
            final int flag = context.getPackageManager().checkPermission(android.Manifest.permission.FOREGROUND_SERVICE, context.getPackageName());
            if (PackageManager.PERMISSION_GRANTED != flag) {
                Logger2.logMessageError("l", messageId, "cannot show popup : disabled fourground service");
                failReason = FailReason.DISABLE_POPUP_OPTION;
                markFailed(context, null, failReason);
                return false;
            }
        }
        // The channel check result is returned as it is, with no markFailed call here.
        return checkNotificationEnabled(context, channelType);
    }

    @Override
    public boolean canDisplay(final Context context) {
        // canShowPopup runs only if the base check passes, because && stops at the first false.
        return super.canDisplay(context) && canShowPopup(context);
    }

    @Override
    public boolean isValid(final Context context) {
        return checkOptIn(context) && checkDisplayTime(context, false) && canShowPopup(context);
    }

    /**
     * messageObject Bundle 변환
     *
     * @return messageObject Bundle
     */
    @Override
    public Bundle toBundle() {
        final Bundle bundle = super.toBundle();
        bundle.putInt("template_type", templateType);
        bundle.putBoolean("bottom_visible", bottomVisible);
        bundle.putBoolean("close_visible", closeVisible);
        bundle.putInt("btn_align", btnAlign);
        bundle.putInt("color_bg", bgColor);
        bundle.putInt("color_bottom", bottomColor);
        bundle.putInt("color_btn_text", btnTextColor);
        bundle.putInt("color_body", bodyColor);
        bundle.putInt("color_line", lineColor);

        bundle.putCharSequence("body_text", bodyText);
        bundle.putString("web", webUrl);
        bundle.putString("btn1_text", btn1Text);
        bundle.putString("btn2_text", btn2Text);
        bundle.putString("img_main", mainImage);

        // One shared list: button 1 links come first, then button 2 links, with at most five
        // actions from each button.
        final ArrayList linkUris = new ArrayList<>();

        if (btn1Actions != null) {
            for (int index = 0; index < 5 && index < btn1Actions.size(); index++) {
                final ClickAction action = (ClickAction) btn1Actions.get(index);
                bundle.putBundle(ViewVisibilityUtils.concatWithInt(index, "btn1_link"), action.toBundle());
                final String link = action.getLink();
                if (!TextUtils.isEmpty(link)) {
                    linkUris.add(link);
                }
            }
        }
        if (btn2Actions != null) {
            for (int index = 0; index < 5 && index < btn2Actions.size(); index++) {
                final ClickAction action = (ClickAction) btn2Actions.get(index);
                bundle.putBundle(ViewVisibilityUtils.concatWithInt(index, "btn2_link"), action.toBundle());
                final String link = action.getLink();
                if (!TextUtils.isEmpty(link)) {
                    linkUris.add(link);
                }
            }
        }

        // "link_uris" is left out when no action had a non-empty link.
        if (!linkUris.isEmpty()) {
            bundle.putStringArray("link_uris", (String[]) linkUris.toArray(new String[0]));
        }

        bundle.putBoolean("disturb", disturb);

        return bundle;
    }

    @Override
    public boolean isSilentType() {
        // Silent only when the base agrees and templateType is 1 to 4.
        return super.isSilentType()
                && (templateType >= 1 && templateType <= 4);
    }
}
