package unnamed;

/**
 * The screens of the main activity.
 */
public enum ScreenType {
    HOME, HISTORY, CHATS, ALARM_HISTORY_DETAILS
}
