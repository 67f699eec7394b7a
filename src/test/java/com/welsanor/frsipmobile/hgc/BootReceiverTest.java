/*
 * These Robolectric tests cover the boot receiver. On boot-completed it schedules two jobs, one
 * for each job service, at the runner's SDK level. At N_MR1 it starts the two plain services and
 * schedules nothing, and it does nothing for a screen-on action. One test lowers the static SDK
 * level through reflection, and the level captured per instance is restored after each test.
 */
package com.welsanor.frsipmobile.hgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Build;

import com.welsanor.frsipmobile.hgc.messaging.MessagingJobService;
import com.welsanor.frsipmobile.hgc.messaging.MessagingService;
import com.welsanor.frsipmobile.hgc.services.HgcJobService;
import com.welsanor.frsipmobile.hgc.services.HgcService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    /**
     * Captured when the instance is created, before any test lowers it.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void bootSchedulesTheJobServices() {
        // Sending a real broadcast shows that the receiver is registered for this action. Idling
        // the looper delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Exactly two pending jobs means neither service was scheduled twice, and no plain service
        // may be started alongside them.
        assertEquals(2, jobs.size());
        assertTrue(jobs.stream().anyMatch(job -> job.getService().getClassName().equals(HgcJobService.class.getName())));
        assertTrue(jobs.stream().anyMatch(job -> job.getService().getClassName().equals(MessagingJobService.class.getName())));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void bootBelowApi26StartsThePlainServices() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        // Calling onReceive directly skips broadcast delivery, so only the receiver's own
        // branching on SDK level is tested here.
        new com.welsanor.frsipmobile.hgc.broadcast.receivers.BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService returns starts in order, so the plain service must be started
        // before the messaging one.
        assertEquals(HgcService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MessagingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(0, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
    }

    @Test
    public void otherBroadcastsStartNothing() {
        // The action is handed straight to onReceive, which must ignore it: no service start and
        // no job.
        new com.welsanor.frsipmobile.hgc.broadcast.receivers.BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
    }
}
