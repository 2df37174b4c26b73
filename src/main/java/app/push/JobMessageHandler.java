/*
 * Drains a job's queued work on the handler's looper. Each message carries JobParameters under
 * "JOBPARAMS"; each dequeued item's intent extras become a payload that is processed with the
 * service's application context, and then the item is completed. When the queue is empty, the job
 * is finished without reschedule unless active is false.
 */
package app.push;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.Logger2;

import uiutil.ComposeUtils;

import payload.MarketingPayload;

import com.samsung.android.sdk.smp.SmpJobService;

public final class JobMessageHandler extends Handler {
    public final SmpJobService service;
    /**
     * When false, work is still drained but jobFinished is not called.
     */
    public boolean active = true;

    public JobMessageHandler(SmpJobService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            JobParameters params = msg
                    .getData()
                    .getParcelable("JOBPARAMS");
            JobWorkItem dequedMsg;
            if (params != null) {
                while (true) {
                    dequedMsg = params.dequeueWork();
                    if (dequedMsg == null) {
                        break;
                    }
                    Intent intent = dequedMsg.getIntent();
                    if (intent != null) {
                        MarketingPayload payload = MarketingPayload.fromBundle(intent.getExtras());
                        ComposeUtils.process(service.getApplicationContext(), payload);
                    }
                    // Each item is completed even when its intent is null, so it is not delivered
                    // again.
                    params.completeWork(dequedMsg);
                }

                if (!this.active) {
                    return;
                }

                service.jobFinished(params, false);
            }

        } catch (Exception e) {
            Logger2.serviceError("SmpJobService", "Error while handling job. " + e.toString());
        }
    }
}
