package org.linphone;

/**
 * The main screen's helper type (MainActivity.getMainActivityHelper()); no member of it is called.
 */
public abstract class RootMainActivityHelper {
}
