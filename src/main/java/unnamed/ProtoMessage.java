/*
 * A lite protobuf-style message with two string fields, both empty by default. dispatch answers
 * the base class's numbered requests. A single default instance is created and registered with
 * LiteMessage when the class loads.
 */
package unnamed;

public final class ProtoMessage extends
        LiteMessage<ProtoMessage, ProtoMessageBuilder> implements
        MessageContract {
    private int flags_;
    private String firstString_ = "";

    public String getFirstString() {
        return firstString_;
    }

    private String secondString_ = "";

    public String getSecondString() {
        return secondString_;
    }

    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // Subtracting one maps method 1 to i 0, which returns 1 as a byte. Method 3 gives the
        // message info, 4 a new message, 5 a new builder and 6 the default instance, while 2 and
        // any other value give null.
        int i = method - 1;
        if (i == 0) {
            return (byte)1;
        }

        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        return null;
                    }

                    return DEFAULT_INSTANCE;
                }

                return new ProtoMessageBuilder(null);
            }

            return new ProtoMessage();
        }

        Object[] objects = new Object[]{"", "", ""};
        return LiteMessage.buildMessageInfo(DEFAULT_INSTANCE, "", objects);
    }


    private static final ProtoMessage DEFAULT_INSTANCE;


    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Registration happens during class initialization, so the default instance exists before
        // any dispatch call can return it.
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProtoMessage.class, defaultInstance);
    }
}
