package org.linphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the app's background service: its SIP connection runs on a host that is not rebuilt
 * here, so the service only starts, stays started and stops.
 */
public abstract class RootService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
