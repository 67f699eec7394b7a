/*
 * Keeps an ongoing-call notification posted while the service runs and cancels it when the service
 * is destroyed. Each start command reads the address that the call screen passed. It builds the
 * notification on a low-importance channel on API 26 and up, and sets its tap to open the
 * subclass's call screen with the same address. The small icon comes from the application object,
 * so the application must be a RootApplication. Subclasses only name the call screen class.
 */
package com.welsanor.call.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.welsanor.call.FrsipCallScreenActivity;
import com.welsanor.frsipMobile.hgc.R;

import org.linphone.RootApplication;

/**
 * Shared call service: while a call is on, it shows an ongoing-call notification that opens the
 * app's call screen. The SIP call itself runs on the SIP library, a device-level host that is not
 * rebuilt here.
 */
public abstract class FrsipCallService extends Service {
    /**
     * A single fixed id, so each start replaces the same notification and onDestroy cancels that
     * one.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "calls";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Guards against a null intent; the address then stays null.
        String address = intent != null ? intent.getStringExtra(FrsipCallScreenActivity.EXTRA_ADDRESS) : null;
        NotificationManager manager = getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 on. Creating the same channel id again on later
            // starts keeps a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.ongoing_call), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent callScreen = new Intent(this, getCallScreenActivityClass()).putExtra(FrsipCallScreenActivity.EXTRA_ADDRESS, address);
        // FLAG_IMMUTABLE is required for pending intents from API 31 on. FLAG_UPDATE_CURRENT puts
        // the latest address into the one request-code-0 intent.
        builder.setSmallIcon(((RootApplication) getApplication()).getCallNotificationIcon())
                .setContentTitle(getString(R.string.ongoing_call))
                .setContentText(address)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, callScreen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
        // The system does not recreate the service if it kills it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract Class<? extends FrsipCallScreenActivity> getCallScreenActivityClass();
}
