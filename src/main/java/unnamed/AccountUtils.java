package unnamed;

import android.content.Context;

public final class AccountUtils {

    /** The signed-in account's user id, an app setting. */
    public static String getUserId(Context context) {
        return UserPreferences.getInstance(context).getString(UserPreferences.USER_ID);
    }
}
