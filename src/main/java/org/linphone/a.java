package org.linphone;

/**
 * The main screen's helper type (MainActivity.K2()); no member of it is called.
 */
public abstract class a {
}
