/*
 * Tells the shared application base which of this app's classes to use for the main, login and
 * call screens, and for the background, messaging, job and push services. It also reports the file
 * provider's package. Both job-service getters depend on the API level, and the user agent depends
 * on the API level and the device type. Several single-letter boolean overrides return fixed
 * values, and two icon getters return the same notification drawable.
 */
package com.welsanor.frsipmobile.hgc.application;

import android.app.Activity;
import android.app.Service;
import android.os.Build;

import com.welsanor.call.FrsipCallScreenActivity;
import com.welsanor.call.service.FrsipCallService;
import com.welsanor.chat.services.RootMessagingJobService;
import com.welsanor.chat.services.RootMessagingService;
import com.welsanor.frsipMobile.hgc.R;
import com.welsanor.frsipmobile.hgc.activities.CallScreenActivity;
import com.welsanor.frsipmobile.hgc.activities.MainActivity;
import com.welsanor.frsipmobile.hgc.call.CallService;
import com.welsanor.frsipmobile.hgc.login.LoginActivity;
import com.welsanor.frsipmobile.hgc.messaging.MessagingJobService;
import com.welsanor.frsipmobile.hgc.messaging.MessagingService;
import com.welsanor.frsipmobile.hgc.provider.HgcFileProvider;
import com.welsanor.frsipmobile.hgc.services.HgcJobService;
import com.welsanor.frsipmobile.hgc.services.HgcService;
import com.welsanor.messaging.v2.message.list.MessageListActivity;
import com.welsanor.push.GlobalMessagingService;

import org.linphone.RootApplication;
import org.linphone.RootJobService;
import org.linphone.RootService;
import org.linphone.setup.RootLoginActivity;

import unnamed.DeviceInfo;

public class HgcApplication extends RootApplication {
    @Override
    public String getUserAgent() {
        // The suffixed agent is chosen only when all three conditions hold: SDK at least 21, SDK
        // at most 29, and DeviceInfo.isDvcDevice() true. For example, SDK 29 on such a device gets
        // the suffixed string. SDK 30 on the same device, or any SDK on another device, gets the
        // plain one. The device check runs only after both SDK bounds pass.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || !DeviceInfo.isDvcDevice()) ? "frSIP-Mobile" : "frSIP-Mobile/DVC-3.2.0";
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class<? extends RootJobService> getJobServiceClass() {
        // Below API 26 this returns null, so callers must cope with having no job service.
        // BootReceiver.getJobServiceClass applies the same cutoff.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return HgcJobService.class;
        }
        return null;
    }

    @Override
    public Class<? extends RootLoginActivity> getLoginActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public String getFileProviderPackage() {
        // Derived from the provider class, e.g. "com.welsanor.frsipmobile.hgc.provider". Moving
        // HgcFileProvider to another package changes this value.
        return HgcFileProvider.class.getPackage().getName();
    }

    @Override
    public boolean N() {
        return false;
    }

    @Override
    public Class<? extends RootMessagingJobService> getMessagingJobServiceClass() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same API 26 cutoff as getJobServiceClass. Older devices get null.
            return MessagingJobService.class;
        }
        return null;
    }

    @Override
    public Class<? extends FrsipCallScreenActivity> getCallScreenActivityClass() {
        return CallScreenActivity.class;
    }

    @Override
    public Class<? extends FrsipCallService> getCallServiceClass() {
        // CallService points back to CallScreenActivity, which getCallScreenActivityClass also
        // returns here.
        return CallService.class;
    }

    @Override
    public Class<? extends RootService> getServiceClass() {
        // Returned on every API level, unlike the job services. BootReceiver names the same class.
        return HgcService.class;
    }

    @Override
    public Class<? extends MessageListActivity> getMessageListActivityClass() {
        // Returns the shared MessageListActivity itself rather than an app-specific subclass.
        return MessageListActivity.class;
    }

    @Override
    public Class<? extends RootMessagingService> getMessagingServiceClass() {
        return MessagingService.class;
    }

    @Override
    public Class<? extends Service> getPushServiceClass() {
        // The push service is the shared GlobalMessagingService; this app adds no class of its own
        // for it.
        return GlobalMessagingService.class;
    }

    @Override
    public boolean H() {
        // H and D are the only boolean overrides in this class that return true; all the others
        // return false.
        return true;
    }

    @Override
    public boolean D() {
        return true;
    }

    @Override
    public boolean C() {
        return false;
    }

    @Override
    public boolean F() {
        return false;
    }

    @Override
    public boolean J() {
        return false;
    }

    @Override
    public boolean G() {
        return false;
    }

    @Override
    public boolean I() {
        return false;
    }

    @Override
    public boolean B() {
        return false;
    }

    @Override
    public boolean K() {
        return false;
    }

    @Override
    public boolean O() {
        return false;
    }

    @Override
    public boolean E() {
        return false;
    }

    @Override
    public int q0() {
        // Same drawable as getCallNotificationIcon() below, so both places show one icon.
        return R.drawable.ic_stat_notification_icon_good;
    }

    @Override
    public int getCallNotificationIcon() {
        return R.drawable.ic_stat_notification_icon_good;
    }
}
