package unnamed;

/**
 * How a participant joins a conference.
 */
public final class ListenMode {

    public static int listenAndTalk() {
        return 0;
    }

    public static int listenOnly() {
        return 1;
    }

    public static int talkOnly() {
        return 2;
    }
}
