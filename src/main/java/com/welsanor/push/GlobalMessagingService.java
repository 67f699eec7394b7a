package com.welsanor.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push messaging service: push messages come from a service that is not rebuilt
 * here, so this one only starts and stops.
 */
public class GlobalMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
