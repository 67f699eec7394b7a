package unnamed;

/**
 * The call options the registration screen is given: the default ones and the fallback ones.
 */
public final class CallOptions {
    private static final CallOptions DEFAULT = new CallOptions();
    private static final CallOptions FALLBACK = new CallOptions();

    private CallOptions() {
    }

    public static CallOptions getDefault() {
        return DEFAULT;
    }

    public static CallOptions getFallback() {
        return FALLBACK;
    }
}
