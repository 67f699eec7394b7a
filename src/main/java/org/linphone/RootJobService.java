package org.linphone;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for the app's background job: the SIP connection it would start runs on a host that is
 * not rebuilt here, so the job ends as soon as it runs.
 */
public abstract class RootJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
