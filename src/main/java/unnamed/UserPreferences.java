package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the account's user id and domain, the username-only display and the alarm
 * server's address.
 */
public final class UserPreferences {
    public static final String USER_ID = "user_id";
    public static final String DOMAIN = "domain";
    public static final String USERNAME_ONLY = "username_only";
    public static final String ALARM_SERVER_URL = "alarm_server_url";

    public final SharedPreferences preferences;

    private UserPreferences(Context context) {
        preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }

    public static UserPreferences getInstance(Context context) {
        return new UserPreferences(context.getApplicationContext());
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
