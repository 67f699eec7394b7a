package unnamed;

import org.linphone.RootApplication;

public final class AppSettings {

    /** Whether addresses are shown by their username alone, an app setting. */
    public static boolean isUsernameOnly() {
        return UserPreferences.getInstance(RootApplication.getInstance()).preferences.getBoolean(UserPreferences.USERNAME_ONLY, false);
    }
}
