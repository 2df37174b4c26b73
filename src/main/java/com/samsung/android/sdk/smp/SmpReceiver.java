package com.samsung.android.sdk.smp;

import marketing.PushMessageUtils;

import payload.MarketingPayload;

import alarm.AlarmMessage;
import alarm.EventType2;

import app.room.invalidation.SmpHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import logging.Logger2;

import app.error.ProviderRestrictionException;

import app.notification.DisplayResultHandler;

import app.shared.ui.CommonHelper;

/**
 * Routes broadcasts by action. An alarm intent unpacks its extras into a MarketingPayload; if the
 * payload is an AlarmMessage it first runs the marketing action, and then it dispatches the
 * payload. Click, button-click and clear intents go to SmpHelper, display results go to
 * DisplayResultHandler, and boot completion dispatches a boot event payload. Any other action is
 * ignored. ProviderRestrictionException is logged and swallowed, while other exceptions propagate.
 */
public class SmpReceiver extends BroadcastReceiver {
    @Override
    // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        try {
            if (context == null) {
                Logger2.error("SmpReceiver", "context is null");
            } else if (intent == null) {
                Logger2.error("SmpReceiver", "intent is null");
            } else {
                Logger2.info("SmpReceiver", "onReceive");
                if ("com.samsung.android.sdk.smp.TASK_ALARM".equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        MarketingPayload payload = MarketingPayload.fromBundle(extras);
                        // handleMarketingAction runs only for AlarmMessage payloads, but
                        // dispatchService below runs for every payload built from the extras.
                        if (payload instanceof AlarmMessage) {
                            CommonHelper.handleMarketingAction(context, (Bundle) payload.data, ((AlarmMessage) payload).messageId, false);
                        }
                        PushMessageUtils.dispatchService(context, payload);
                    }
                } else if ("com.samsung.android.sdk.smp.MARKETING_CLICK".equals(intent.getAction())) {
                    SmpHelper.handleClickIntent(context, intent);
                } else if ("com.samsung.android.sdk.smp.MARKETING_BUTTON_1_CLICK".equals(intent.getAction())
                        || "com.samsung.android.sdk.smp.MARKETING_BUTTON_2_CLICK".equals(intent.getAction())
                        || "com.samsung.android.sdk.smp.MARKETING_BUTTON_3_CLICK".equals(intent.getAction())) {
                    SmpHelper.handleFeedbackIntent(context, intent);
                } else if ("com.samsung.android.sdk.smp.MARKETING_CLEAR".equals(intent.getAction())) {
                    SmpHelper.handleClearIntent(context, intent);
                } else if ("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT".equals(intent.getAction())) {
                    DisplayResultHandler.handle(context, intent.getExtras());
                } else if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
                    Logger2.verbose("b", "boot completed");
                    // A boot broadcast carries no payload of its own, so a new one is built with
                    // the boot event type and null data.
                    PushMessageUtils.dispatchService(context, new MarketingPayload(19, EventType2.HANDLE_BOOT_COMPLETED_EVENT, null));
                }
            }
        } catch (ProviderRestrictionException e) {
            Logger2.logException("SmpReceiver", "Exception SmpReceiver->onReceive " + e.message);
        }
    }
}
