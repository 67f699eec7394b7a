package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class MissedCallNotifications {
    /** The id of the app's missed-call notification. */
    public static final int NOTIFICATION_ID = 2;

    /** Cancels the app's missed-call notification. */
    public static void clear(Context context) {
        context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }
}
