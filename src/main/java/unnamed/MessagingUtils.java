package unnamed;

import android.content.Context;

public final class MessagingUtils {
    public static final String SCROLL_TO_TOP = "chat_scroll_to_top";

    /** Whether the chat list scrolls to its top when it changes, an app setting (on by default). */
    public static boolean shouldScrollToTop(Context context) {
        return UserPreferences.getInstance(context).preferences.getBoolean(SCROLL_TO_TOP, true);
    }
}
