package org.linphone.core;

/**
 * Stand-in for the SIP library's error (the SIP library is not served here).
 */
public class CoreException extends Exception {
    public CoreException(String message) {
        super(message);
    }
}
