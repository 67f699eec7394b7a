package org.linphone;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import com.welsanor.call.FrsipCallScreenActivity;
import com.welsanor.call.service.FrsipCallService;
import com.welsanor.chat.services.RootMessagingJobService;
import com.welsanor.chat.services.RootMessagingService;
import com.welsanor.messaging.v2.message.list.MessageListActivity;

import org.linphone.setup.RootLoginActivity;

/**
 * Shared application base: each app names its activities, services, provider package, options and
 * notification icons through these members.
 */
public abstract class RootApplication extends Application {
    private static RootApplication instance;

    public static RootApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The user agent name. */
    public abstract String getUserAgent();

    /** The main activity, opened once the user has signed in. */
    public abstract Class<? extends Activity> getMainActivityClass();

    public abstract Class<? extends RootJobService> getJobServiceClass();

    public abstract Class<? extends RootLoginActivity> getLoginActivityClass();

    /** The package of the app's file provider. */
    public abstract String getFileProviderPackage();

    public abstract boolean N();

    public abstract Class<? extends RootMessagingJobService> getMessagingJobServiceClass();

    public abstract Class<? extends FrsipCallScreenActivity> getCallScreenActivityClass();

    public abstract Class<? extends FrsipCallService> getCallServiceClass();

    public abstract Class<? extends RootService> getServiceClass();

    public abstract Class<? extends MessageListActivity> getMessageListActivityClass();

    public abstract Class<? extends RootMessagingService> getMessagingServiceClass();

    public abstract Class<? extends Service> getPushServiceClass();

    public abstract boolean H();

    public abstract boolean D();

    public abstract boolean C();

    public abstract boolean F();

    public abstract boolean J();

    public abstract boolean G();

    public abstract boolean I();

    public abstract boolean B();

    public abstract boolean K();

    public abstract boolean O();

    public abstract boolean E();

    /** The small icon of the app's messaging notifications. */
    public abstract int q0();

    /** The small icon of the app's call notifications. */
    public abstract int getCallNotificationIcon();
}
