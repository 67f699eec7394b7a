/*
 * The app's sign-in screen, with all its behaviour taken from RootLoginActivity.
 */
package com.welsanor.frsipmobile.hgc.login;

import org.linphone.setup.RootLoginActivity;

public class LoginActivity extends RootLoginActivity {
}
