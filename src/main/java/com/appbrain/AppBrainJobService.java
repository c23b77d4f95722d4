package com.appbrain;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.ads.ActionTask;
import app.ads2.EventTrackerHolder;
import app.ads2.ProviderCheck;

/** checks the tracked installs and sends the queued app events when the system runs the SDK's job */
public final class AppBrainJobService extends JobService {
    /**
     * Volatile, so work on other threads sees onStopJob at once.
     */
    public volatile boolean stopped;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Cleared on every start, since the same service may run the job again.
        stopped = false;
        // the system may start the job in a new process of the app, where the SDK has not started
        ProviderCheck.instance.initialize(this, false);
        new ActionTask(EventTrackerHolder.tracker, new ActionTask(this, params, 0), 8).run();
        // True tells the system the job is still working until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        stopped = true;
        // True asks the system to run the job again later.
        return true;
    }
}
