package com.lanvora.olive.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

/**
 * Base of every job: mid priority, waits for a network; a throwing run is retried a few times.
 */
public abstract class HttpNetworkJob extends Job {

    public HttpNetworkJob() {
        super(new Params(Priority.MID).requireNetwork());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Any throwable, including programming errors, triggers a rerun up to the limit.
        return true;
    }

    @Override
    protected int getRetryLimit() {
        return 3;
    }
}
