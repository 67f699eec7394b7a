/*
 * Reacts only to the boot-completed broadcast, then starts the app's two background components.
 * When both job service classes are given, it schedules one job for each under a fixed id.
 * Otherwise it starts the plain and messaging services directly. Subclasses supply all four
 * classes.
 */
package org.linphone;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welsanor.chat.services.RootMessagingJobService;
import com.welsanor.chat.services.RootMessagingService;

/**
 * Starts the app's background services once the device has booted: as jobs where the app gives
 * job services (API 26 and up), else as plain services.
 */
public abstract class RootBootReceiver extends BroadcastReceiver {
    public static final int JOB_ID = 1;
    public static final int MESSAGING_JOB_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // Both job classes must be non-null. If either is null, both plain services start instead.
        if (getJobServiceClass() != null && getMessagingJobServiceClass() != null) {
            JobScheduler scheduler = context.getSystemService(JobScheduler.class);
            scheduler.schedule(job(context, JOB_ID, getJobServiceClass()));
            scheduler.schedule(job(context, MESSAGING_JOB_ID, getMessagingJobServiceClass()));
        } else {
            context.startService(new Intent(context, getServiceClass()));
            context.startService(new Intent(context, getMessagingServiceClass()));
        }
    }

    private static JobInfo job(Context context, int id, Class<?> service) {
        // A zero override deadline lets the job run at once. Scheduling an id that is already
        // pending replaces that job, so a repeated boot does not add a duplicate.
        return new JobInfo.Builder(id, new ComponentName(context, service)).setOverrideDeadline(0).build();
    }

    public abstract Class<? extends RootMessagingService> getMessagingServiceClass();

    public abstract Class<? extends RootMessagingJobService> getMessagingJobServiceClass();

    public abstract Class<? extends RootJobService> getJobServiceClass();

    public abstract Class<? extends RootService> getServiceClass();
}
