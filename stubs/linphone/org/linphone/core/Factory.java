package org.linphone.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SIP library's factory (the SIP library is not served here): only the members the
 * app calls, written from its callers. It parses SIP addresses such as
 * {@code Alice <sip:alice@example.org>} or {@code sip:bob@example.org}.
 */
public final class Factory {
    private static final Factory INSTANCE = new Factory();
    private static final Pattern NAME_ADDR = Pattern.compile("^\\s*(?:\"([^\"]*)\"|([^<\"]*?))\\s*<([^>]*)>\\s*$");
    private static final Pattern URI = Pattern.compile("^(sips?):(?:([^@:;\\s]+)@)?([A-Za-z0-9.\\-]+)(?::(\\d{1,5}))?((?:;[^\\s;]+)*)$");

    private Factory() {
    }

    public static Factory instance() {
        return INSTANCE;
    }

    /** The address the text names, or null when the text is no SIP address. */
    public Address createAddress(String text) {
        if (text == null) {
            return null;
        }
        String displayName = null;
        String uri = text.trim();
        Matcher nameAddr = NAME_ADDR.matcher(text);
        if (nameAddr.matches()) {
            displayName = nameAddr.group(1) != null ? nameAddr.group(1) : nameAddr.group(2);
            uri = nameAddr.group(3).trim();
        }
        Matcher matcher = URI.matcher(uri);
        if (!matcher.matches()) {
            return null;
        }
        Address address = new Address(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4), matcher.group(5));
        address.setDisplayName(displayName == null || displayName.isEmpty() ? null : displayName);
        return address;
    }
}
