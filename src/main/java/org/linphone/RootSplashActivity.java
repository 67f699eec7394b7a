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
        setContentView(getLayoutId());
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColorRes()));
        startActivity(new Intent(this, getLoginActivityClass()));
        finish();
    }

    /** The sign-in screen to open. */
    public abstract Class<? extends RootLoginActivity> getLoginActivityClass();

    /** The splash layout. */
    public abstract int getLayoutId();

    /** The status bar colour resource. */
    public abstract int getStatusBarColorRes();
}
