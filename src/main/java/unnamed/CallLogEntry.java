/*
 * Holds one call-history record as immutable values: the caller's and callee's address and display
 * name, whether the call was outgoing, and whether it had video. The constructor sets every field
 * once, and the getters only read them back. Nothing validates the values.
 */
package unnamed;

/**
 * One call of the call history: who called whom, and how.
 */
public class CallLogEntry {
    private final String fromAddress;
    private final String fromDisplayName;
    private final String toAddress;
    private final String toDisplayName;
    private final boolean outgoing;
    private final boolean video;

    /**
     * Arguments follow the field order, and nulls are stored as given and returned unchanged by
     * the getters.
     */
    public CallLogEntry(String fromAddress, String fromDisplayName, String toAddress, String toDisplayName,
                        boolean outgoing, boolean video) {
        this.fromAddress = fromAddress;
        this.fromDisplayName = fromDisplayName;
        this.toAddress = toAddress;
        this.toDisplayName = toDisplayName;
        this.outgoing = outgoing;
        this.video = video;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getFromDisplayName() {
        return fromDisplayName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getToDisplayName() {
        return toDisplayName;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public boolean isVideo() {
        return video;
    }
}
