package unnamed;

import org.jxmpp.stringprep.XmppStringprepException;

public class JidPart extends JidPartBase {
    /**
     * Prepares and validates the given string and wraps it.
     *
     * @throws XmppStringprepException if the string cannot be prepared.
     */
    public static JidPart parse(String partString)
            throws XmppStringprepException {
        partString = StringPrep.prepare(partString);
        JidPartBase.validate(partString);
        return new JidPart(partString);
    }

    public JidPart(String partString) {
        super(partString);
    }

}
