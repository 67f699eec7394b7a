/*
 * Tells the shared boot receiver which of this app's background, messaging and job services to
 * use. Each answer is the same class HgcApplication returns, so the services named at boot match
 * those the application uses.
 */
package com.welsanor.frsipmobile.hgc.broadcast.receivers;

import android.os.Build;

import com.welsanor.chat.services.RootMessagingJobService;
import com.welsanor.chat.services.RootMessagingService;
import com.welsanor.frsipmobile.hgc.messaging.MessagingJobService;
import com.welsanor.frsipmobile.hgc.messaging.MessagingService;
import com.welsanor.frsipmobile.hgc.services.HgcJobService;
import com.welsanor.frsipmobile.hgc.services.HgcService;

import org.linphone.RootBootReceiver;
import org.linphone.RootJobService;
import org.linphone.RootService;

public class BootReceiver extends RootBootReceiver {
    @Override
    public Class<? extends RootMessagingService> getMessagingServiceClass() {
        // Same MessagingService as HgcApplication.getMessagingServiceClass, with no API-level
        // condition.
        return MessagingService.class;
    }

    @Override
    public Class<? extends RootMessagingJobService> getMessagingJobServiceClass() {
        // Returns null below API 26. This matches HgcApplication.getMessagingJobServiceClass, so both
        // places agree on which devices have a job service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return MessagingJobService.class;
        }
        return null;
    }

    @Override
    public Class<? extends RootJobService> getJobServiceClass() {
        // Same API 26 cutoff as HgcApplication.getJobServiceClass. Below it, null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return HgcJobService.class;
        }
        return null;
    }

    @Override
    public Class<? extends RootService> getServiceClass() {
        // Returned on every API level; only the two job-service getters return null on older
        // devices.
        return HgcService.class;
    }
}
