package unnamed;

import org.jxmpp.jid.parts.Part;
import org.jxmpp.stringprep.XmppStringPrepUtil;
import org.jxmpp.stringprep.XmppStringprepException;

public class JidPart extends Part {
    /**
     * Prepares and validates the given string and wraps it.
     *
     * @throws XmppStringprepException if the string cannot be prepared.
     */
    public static JidPart parse(String partString)
            throws XmppStringprepException {
        partString = XmppStringPrepUtil.localprep(partString);
        Part.assertNotLongerThan1023BytesOrEmpty(partString);
        return new JidPart(partString);
    }

    public JidPart(String partString) {
        super(partString);
    }

}
