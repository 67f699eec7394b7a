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
    public abstract String z();

    /** The main activity, opened once the user has signed in. */
    public abstract Class<? extends Activity> u();

    public abstract Class<? extends RootJobService> T0();

    public abstract Class<? extends RootLoginActivity> t();

    /** The package of the app's file provider. */
    public abstract String p();

    public abstract boolean N();

    public abstract Class<? extends RootMessagingJobService> m0();

    public abstract Class<? extends FrsipCallScreenActivity> N0();

    public abstract Class<? extends FrsipCallService> O0();

    public abstract Class<? extends RootService> V0();

    public abstract Class<? extends MessageListActivity> Q0();

    public abstract Class<? extends RootMessagingService> o0();

    public abstract Class<? extends Service> S0();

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
    public abstract int n();
}
