/*
 * Runs scheduled jobs on a dedicated background HandlerThread instead of the main thread. onCreate
 * starts the thread and builds a JobMessageHandler on its looper. onStartJob posts one message per
 * job, with the job id as its what and the JobParameters stored under "JOBPARAMS". onDestroy marks
 * the handler inactive and quits the looper. onStopJob asks for a reschedule only for one band of
 * job ids.
 */
package com.samsung.android.sdk.smp;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import logging.Logger2;

import app.push.JobMessageHandler;

@TargetApi(26)
public class SmpJobService extends JobService {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Both fields are volatile because lifecycle callbacks write them and onStartJob reads them.
     */
    public volatile Looper looper;
    public volatile JobMessageHandler handler = null;

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger2.debug("SmpJobService", "onCreate");
        HandlerThread handlerThread = new HandlerThread("SmpJobService");
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.handler = new JobMessageHandler(this, this.looper);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.debug("SmpJobService", "onDestroy");
        JobMessageHandler jobMessageHandler = this.handler;
        if (jobMessageHandler != null) {
            // The handler is flagged inactive before the reference is dropped, and the looper is
            // then quit so the background thread can end.
            jobMessageHandler.active = false;
            this.handler = null;
        }
        Looper looper2 = this.looper;
        if (looper2 != null) {
            looper2.quit();
            this.looper = null;
        }
    }

    @Override // android.app.job.JobService
    public final boolean onStartJob(JobParameters jobParameters) {
        if (this.handler == null) {
            Logger2.warn("SmpJobService", "already destroyed");
            return true;
        }
        // Returning true tells JobScheduler that the work continues asynchronously on the handler
        // thread.
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = jobParameters.getJobId();
        Bundle bundle = new Bundle();
        bundle.putParcelable("JOBPARAMS", jobParameters);
        obtainMessage.setData(bundle);
        this.handler.sendMessage(obtainMessage);
        return true;
    }

    @Override // android.app.job.JobService
    public final boolean onStopJob(JobParameters jobParameters) {
        Logger2.info("SmpJobService", "onStopJob - " + jobParameters.getJobId());
        int jobId = jobParameters.getJobId();
        // Only the low seven digits decide: job 19001500 gives 9001500, which is inside [9001000,
        // 9002000), so the job is rescheduled; job 9002000 is outside, so it is dropped.
        int i = jobId % 10000000;
        if (9001000 > i || i >= 9002000) {
            return false;
        }
        Logger2.info("SmpJobService", "[" + jobId + "] reschedule marketing job");
        return true;
    }
}
