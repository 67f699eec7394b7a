package org.linphone.core;

/**
 * Stand-in for the SIP library's address (the SIP library is not served here): only the members the
 * app calls. Factory.createAddress makes it.
 */
public final class Address {
    private final String scheme;
    private final String username;
    private final String domain;
    private final String port;
    private final String params;
    private String displayName;

    Address(String scheme, String username, String domain, String port, String params) {
        this.scheme = scheme;
        this.username = username;
        this.domain = domain;
        this.port = port;
        this.params = params;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The address as text: the URI, behind the quoted display name when there is one. */
    public String asString() {
        String uri = scheme + ":" + (username != null ? username + "@" : "") + domain
                + (port != null ? ":" + port : "") + (params != null ? params : "");
        return displayName == null ? uri : "\"" + displayName + "\" <" + uri + ">";
    }
}
