package unnamed;

import android.content.Context;

public final class AccountSettings {

    /** The signed-in account's SIP domain, an app setting. */
    public static String getDomain(Context context) {
        return UserPreferences.getInstance(context).getString(UserPreferences.DOMAIN);
    }
}
