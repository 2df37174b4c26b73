/*
 * Handles queued intents one by one on the IntentService worker thread. Each intent that has
 * extras is rebuilt as a MarketingPayload and processed; intents without extras are ignored.
 */
package com.samsung.android.sdk.smp;

import payload.MarketingPayload;

import uiutil.ComposeUtils;

import android.app.IntentService;
import android.content.Intent;

public class SmpService extends IntentService {
    public SmpService() {
        super("SmpService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            ComposeUtils.process(getApplicationContext(), MarketingPayload.fromBundle(intent.getExtras()));
        }
    }
}
