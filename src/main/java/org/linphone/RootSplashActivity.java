package org.linphone;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.linphone.setup.RootLoginActivity;

/**
 * Shared splash screen: shows the app's layout with its status bar colour, then opens the app's
 * sign-in screen and closes.
 */
public abstract class RootSplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(u1());
        getWindow().setStatusBarColor(ContextCompat.getColor(this, w1()));
        startActivity(new Intent(this, v1()));
        finish();
    }

    /** The sign-in screen to open. */
    public abstract Class<? extends RootLoginActivity> v1();

    /** The splash layout. */
    public abstract int u1();

    /** The status bar colour resource. */
    public abstract int w1();
}
